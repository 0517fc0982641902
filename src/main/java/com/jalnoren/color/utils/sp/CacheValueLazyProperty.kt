/*
 * Lazy SP delegate. When a new value differs from the current one, it queues a background write
 * tagged "cacheValueLazy" through KidsThreadUtil.executeMmkvOpt. Equal values skip the write but
 * are still stored, because beforeChange always returns true.
 */
package com.jalnoren.color.utils.sp

import com.jalnoren.color.utils.thread.KidsThreadUtil
import kotlin.reflect.KProperty

/**
 * 懒加载版 SP 委托，值变化时异步写入 SP。
 */
class CacheValueLazyProperty protected constructor() : LazySpObservableProperty<Any?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean {
        if (!(oldValue == newValue)) {
            KidsThreadUtil.executeMmkvOpt(
                { KidsSpUtil.putValue(null, newValue!!) },
                "cacheValueLazy"
            )
        }
        return true
    }
}
