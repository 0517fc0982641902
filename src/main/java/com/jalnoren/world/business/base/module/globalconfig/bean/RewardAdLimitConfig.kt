package com.jalnoren.world.business.base.module.globalconfig.bean

import androidx.annotation.Keep
import com.jalnoren.world.business.base.module.globalconfig.BaseConfig
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfigName

/**
 * 功能描述：激励视频广告位间隔配置
 */
@Keep
@GlobalConfigName("rewardAdLimitConfig", true)
class RewardAdLimitConfig(
    //间隔时间
    val limitTime: Int
) : BaseConfig()
