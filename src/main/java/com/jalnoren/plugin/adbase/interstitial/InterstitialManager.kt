/*
 * Singleton that decides when the interstitial ad may load or show, and starts its display through
 * one InterstitialProvider made by createHolder. canShowInterstitial needs placement config 21,
 * then a minimum active time since the last recorded start, then the VIP and low-memory checks.
 * The time and VIP cases report a failure reason. Both public show entry points need a loaded ad
 * and a passing holder check, then post the launch to the UI thread. One opens a loading activity;
 * the other chooses embedded or direct display from the holder's hybrid flag.
 */
package com.jalnoren.plugin.adbase.interstitial

import android.app.Activity
import android.content.Intent
import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.base.AppGlobal
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdManager2
import com.jalnoren.plugin.adbase.base.BaseAdLoader
import com.jalnoren.plugin.adbase.core.AppActiveTimeManager
import com.jalnoren.plugin.adbase.interstitial.activity.AdBridgeActivity
import com.jalnoren.plugin.adbase.interstitial.activity.AdLoadingInterstitialActivity
import com.jalnoren.plugin.adbase.utils.AdShowReporter
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.utils.ActivityManager
import com.jalnoren.utils.KidsAppUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.strategy.api.BInterstitial
import com.ralbetec.jalnoren.ad.strategy.api.StatConst

import kotlin.jvm.JvmStatic

/**
 * Desc: 插屏管理器
 */
object InterstitialManager : BaseAdLoader<BInterstitial, InterstitialProvider>(), AdLog {

    override fun createHolder(): InterstitialProvider = InterstitialProvider()

    override fun subTag(): String = "插屏"

    /** 是否满足插屏展示条件 */
    fun canShow(): Boolean {
        return canShowInterstitial()
    }

    /** 在 [activity] 上展示插屏广告 */
    fun show(activity: Activity, listener: InterstitialListener?) {
        // The provider keeps the listener only weakly, so the caller must hold its own reference
        // for callbacks to arrive.
        holder.show(activity, listener)
    }

    fun close(activity: Activity?) {
        holder.close(activity)
    }

    @JvmStatic
    fun canShowInterstitial(): Boolean {
        val config = AdManager2.getPlacementConfig(21)
        if (config == null) {
            return false
        }
        // The window applies only when interstitialFirstTime is positive, and it is compared
        // directly with elapsed milliseconds. Example: a requirement of 60000 with 30000 ms
        // elapsed gives 30000 < 60000, so LIMITED is reported and false returned.
        config.interstitialFirstTime.takeIf { it > 0 }?.let { requiredDuration ->
            val now = System.currentTimeMillis()
            var activeDuration = now - AppActiveTimeManager.getLastStartTime()
            // 系统时间早于记录的起始时间时，重置起始时间
            if (activeDuration < 0L) {
                AppActiveTimeManager.setLastStartTime(System.currentTimeMillis())
                // Counting as zero means a clock that moved backwards keeps the ad blocked for the
                // full window from now.
                activeDuration = 0L
            }
            if (activeDuration < requiredDuration) {
                li("config 满足首次展示限制时间，不展示插屏广告 %s", requiredDuration)
                AdShowReporter.reportShowFailure(holder.cachedAdType, false, StatConst.ShowFailReason.LIMITED)
                return false
            }
        }
        if (!checkShowLimits()) {
            return false
        }
        log("config 满足展示条件，可以展示广告")
        return true
    }

    /**
     * Shared by show gating and canLoad, so VIP or low memory stops both loading and display; only
     * the VIP case reports a reason.
     */
    private fun checkShowLimits(): Boolean {
        if (AccountPao.isVipFromAD()) {
            li("global vip订阅去广告，不展示广告")
            AdShowReporter.reportShowFailure(holder.cachedAdType, false, StatConst.ShowFailReason.IS_VIP)
            return false
        }
        if (ConfigInitHelper.getInstance().isLowMemHideAd()) {
            li("global 满足低内存不展示插屏广告")
            return false
        }
        return true
    }

    fun showInterstitial() {
        if (!isAdLoaded()) {
            lw("调用插屏展示，失败，未加载")
            return
        }
        if (!holder.canShow()) {
            lw("调用插屏展示，失败，配置校验失败")
            return
        }
        // The checks run on the calling thread; only the activity launch is posted.
        UIUtil.postTaskSafely { showLoadingInterstitial() }
    }

    fun showInterstitialAfterRotate() {
        if (!isAdLoaded()) {
            lw("重定向显示插屏，失败，未加载")
            return
        }
        if (!holder.canShow()) {
            lw("重定向显示插屏，失败，配置校验失败")
            return
        }
        UIUtil.postTaskSafely { showAdByMode() }
    }

    /**
     * The show time is stored before either route. isNonHybrid is also true when no ad info
     * exists, which sends that case to the embedded activity. On the direct route a foreground
     * process shows on the current activity with no listener; otherwise a bridge activity is
     * started from it.
     */
    private fun showAdByMode() {
        AppGlobal.set("KEY_AD_SHOW_TIME", System.currentTimeMillis())
        if (holder.isNonHybrid()) {
            log("展示方式:展示一个Activity页面嵌入广告")
            val intent = Intent(BBModuleManager.getContext(), NativeInterstitialActivity::class.java)
            // The flag lets the activity start from a context that may not be an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            UIUtil.startActivity(intent)
        } else {
            log("展示方式:直接展示插屏广告")
            if (KidsAppUtil.isProcessOnForeground()) {
                InterstitialManager.show(ActivityManager.getDefault().curAct, null)
            } else {
                AdBridgeActivity.start(ActivityManager.getDefault().curAct)
            }
        }
    }

    private fun showLoadingInterstitial() {
        AdBasePao.removeAllBanner()
        val intent = Intent(BBModuleManager.getContext(), AdLoadingInterstitialActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        UIUtil.startActivity(intent)
    }

    /**
     * Loading skips the active-time window, so an ad can be preloaded before it is allowed to
     * show.
     */
    override fun canLoad(): Boolean {
        if (!super.canLoad()) return false
        if (!checkShowLimits()) return false
        return true
    }

    /**
     * Always ready; the show paths gate instead on isAdLoaded and canShow.
     */
    override fun isReady(): Boolean {
        return true
    }
}
