/*
 * Server-sent value choosing which home-page dialog to show. Because it is multiProcess, child
 * processes can read it too.
 */
package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：海外首页新弹窗开关标志
 */
@Keep
@GlobalConfigName(value = "overseasParentCheckConfig", multiProcess = true)
class OverseasParentCheckConfig(
    private val isNew: Int
) : BaseConfig() {
    //1-旧弹窗类型  2-新弹窗类型
    fun isNew(): Int {
        return isNew
    }
}
