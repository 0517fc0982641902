package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：rustore支付开关配置
 */
@Keep
@GlobalConfigName("rustorePayConfig", multiProcess = true)
class RustorePayConfig(
    //开关
    val paySwitch: Int = 0
) : BaseConfig()
