/*
 * Supplies the game router, falling back to an empty router, and decides whether the app is still
 * inside the configured reward-limit window, measured from its active time.
 */
package com.jalnoren.plugin.gameroute

import com.jalnoren.world.business.base.LiteBusiness
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.gameroute.route.EmptyGameRouter
import com.jalnoren.world.business.base.module.gameroute.route.IGameRouter
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig
import com.jalnoren.world.business.base.module.globalconfig.bean.RewardAdLimitConfig
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * 游戏路由助手，用于获取 IGameRouter 和判断游戏激励限制
 */
object GameRouteHelper {

    /**
     * 获取 [IGameRouter]，未提供时返回空实现
     */
    @JvmStatic
    fun getGameRouter(): IGameRouter {
        // A new EmptyGameRouter is built on each call when no instance or router is available.
        return LiteBusiness.instance?.getGameRouter() ?: EmptyGameRouter()
    }

    /**
     * 是否在游戏激励限制时间窗口内
     */
    @JvmStatic
    fun isInRewardWindow(): Boolean {
        // If the config is missing or its limit is not positive, the window is off.
        val rewardAdLimitConfig = GlobalConfig.getConfig(RewardAdLimitConfig::class.java) as RewardAdLimitConfig?
        if (rewardAdLimitConfig == null || rewardAdLimitConfig.limitTime <= 0L) return false
        val appActiveTime = AdPao.getAppActiveTime()
        KidsLogTag.GameCall.d("应用活跃时长=${appActiveTime / 1000}s")
        // 当前在游戏激励限制时间内
        if (appActiveTime <= rewardAdLimitConfig.limitTime * 60_000L) {
            KidsLogTag.GameCall.d("当前处于游戏激励限制配置时间，返回是会员")
            return true
        }
        return false
    }

}
