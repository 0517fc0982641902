package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：海外Banner 广告位配置
 */
@Keep
@GlobalConfigName(value = "overseasBannerAdConfig", multiProcess = true)
class OverseasBannerAdConfig(
    //banner图标资源路径
    val guidIcon: String?, //banner跳转路由
    val routeUrl: String?
) : BaseConfig()
