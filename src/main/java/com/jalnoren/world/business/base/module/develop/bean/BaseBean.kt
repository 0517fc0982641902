/*
 * Abstract base that only carries the develop preference key a setting is stored under.
 */
package com.jalnoren.world.business.base.module.develop.bean

import com.jalnoren.world.business.base.util.sp.BusinessSpKeyDevelop
import com.jalnoren.world.component.util.base.sp.ISpKey

/**
 * 说明：Develop 开发者模式设置基类
 */
abstract class BaseBean<T>(spKey: BusinessSpKeyDevelop) {

    /**
     * Typed as ISpKey, so callers see only the generic key type.
     */
    @JvmField
    val spKey: ISpKey = spKey

}
