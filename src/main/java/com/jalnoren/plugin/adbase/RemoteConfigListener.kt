/*
 * Receives the server ad config started by loadAdConfig. On success it stores both maps and sets
 * configLoaded, which stops the wifi retry in AdManager2; on failure it clears both maps. In the
 * main process a success then schedules an interstitial preload, tied to the new-user window when
 * the user is within it and otherwise put in the idle queue. Either way the preload is triggered
 * by calling AdBasePao.isInterstitialLoaded.
 */
package com.jalnoren.plugin.adbase

import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.plugin.adbase.core.AppActiveTimeManager
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.utils.KidsUIManager
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement
import com.ralbetec.jalnoren.ad.strategy.api.BAdConfigsListener
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 类描述：线上广告配置监听
 */
class RemoteConfigListener : BAdConfigsListener {
    override fun onFail(adError: AdError) {
        KidsLogUtil.e(
            KidsLogTag.KIS_AD_LOG,
            "【配置获取】请求广告配置失败：%s", adError.printStackTrace()
        )
        // configLoaded is not reset here, so after an earlier success a later failure leaves the
        // maps null while wifi retries stay off.
        AdManager2.setPlacementConfigMap(null)
        AdManager2.setAdPlacementMap(null)
    }

    override fun success(
        placementConfigMap: Map<Int, BPlacementConfig>?,
        adPlacementMap: Map<Int, AdPlacement>?
    ) {
        KidsLogUtil.d(
            KidsLogTag.KIS_AD_LOG,
            "【配置获取】请求广告配置成功 %s", Thread.currentThread().name
        )
        AdManager2.setPlacementConfigMap(placementConfigMap)
        AdManager2.setAdPlacementMap(adPlacementMap)
        AdManager2.setConfigLoaded(true)

        if (BBHelper.isMainProcess()) {
            KidsLogUtil.d(
                KidsLogTag.KIS_AD_LOG,
                "【预加载】延迟预加载，配置 -> newUserPreloadTime = %s",
                ConfigInitHelper.getInstance().getNewUserPreloadTime()
            )
            //处于新用户配置时长内
            if (AppActiveTimeManager.isWithinNewUserPreloadTime()) {
                KidsLogUtil.d(
                    KidsLogTag.KIS_AD_LOG,
                    "【预加载】延迟插屏预加载 -> 处于新用户时长内"
                )
                // The second lambda is the condition handed over with the task, and it turns true
                // once the new-user window has passed.
                KidsUIManager.scheduleIdleTaskByCondition({ preloadInterstitialNewUser() },
                    { isNotNewUserPeriod() })
            } else {
                KidsLogUtil.d(
                    KidsLogTag.KIS_AD_LOG,
                    "【预加载】延迟插屏预加载 -> 非新用户时长内，放闲时队列加载"
                )
                KidsUIManager.scheduleIdleTask(Runnable { preloadInterstitialIdle() })
            }
        }
    }

    private fun isNotNewUserPeriod(): Boolean =
        !AppActiveTimeManager.isWithinNewUserPreloadTime()

    /**
     * This method and preloadInterstitialIdle do the same work; only the way they are scheduled
     * differs.
     */
    private fun preloadInterstitialNewUser() {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【预加载】延迟插屏预加载 -> 加载")
        //isInterstitialLoaded()内已经做了预加载
        AdBasePao.isInterstitialLoaded()
    }

    private fun preloadInterstitialIdle() {
        KidsLogUtil.d(KidsLogTag.KIS_AD_LOG, "【预加载】延迟插屏预加载 -> 加载")
        //isInterstitialLoaded()内已经做了预加载
        AdBasePao.isInterstitialLoaded()
    }
}
