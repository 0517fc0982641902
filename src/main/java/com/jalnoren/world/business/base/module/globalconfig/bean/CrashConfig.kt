package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName
import com.google.gson.annotations.SerializedName

/**
 * 功能描述：Crash控制开关
 */
@Keep
@GlobalConfigName("matrix_Crash_State", multiProcess = true)
class CrashConfig(
    /**
     * crash状态
     */
    @SerializedName("switch")
    var enable: Boolean = false
) : BaseConfig()
