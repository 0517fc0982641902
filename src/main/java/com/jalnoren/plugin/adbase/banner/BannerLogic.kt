/*
 * Drives one banner placement: it builds the size parameters, starts an SDK load through BBanner
 * and reacts to the listener callbacks. requestBanner needs request to be set and its activity to
 * be alive. It sizes the ad from the orientation and whether the device is a tablet, attaches a
 * listener, loads, and stores the new BBanner on the request. The listener tracks failures, posts
 * a delayed ShowBannerRunnable after a successful load, restarts refreshTask on show, and tears
 * everything down through BannerHelper on close. BannerHelper.destroyBanner nulls request,
 * bannerView, refreshTask and activityRef on this object.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.content.res.Configuration
import android.util.DisplayMetrics
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.business.base.module.ad.AdPao
import com.jalnoren.world.business.base.module.develop.DevelopPao
import com.jalnoren.world.business.base.util.analysis.ad.SharjahAdPoint
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.android.util.DeviceUtils
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.base.BBHelper
import com.taldavex.magina.autolayout.AutoLayout
import java.lang.ref.WeakReference
import unnamed.BannerRefreshRunnable
import unnamed.ShowBannerRunnable

/**
 * showDelayTime is the delay in milliseconds between a successful load and posting the show
 * runnable. failCount counts consecutive failures, but only while no refreshTask exists.
 */
internal class BannerLogic(
    // 推广位id
    val placementId: Int,
) : ILogAD {
    /**
     * requestBanner returns at once while this is null, and destroyBanner sets it back to null.
     */
    var request: BannerRequest? = null

    // banner父容器
    var bannerView: BannerView? = null

    // 定时器刷新
    var refreshTask: BannerRefreshTask? = null

    // 最后加载成功的广告商
    var providerType: AdProviderType? = null

    // activity
    var activityRef: WeakReference<Activity>? = null

    // 是否可以展示
    var showEnable: Boolean = true

    // 显示延时时长
    var showDelayTime: Int = 1500

    // 连续加载失败次数
    var failCount = 0

    override val logTag: KidsLogTag
        get() = KidsLogTag.AD
    override val logSubTag: String
        get() = "Banner-$placementId"

    fun requestBanner() {
        if (request == null) {
            return
        }
        // BannerRefreshRunnable is posted unless a refreshTask exists and the last successful
        // provider was ADMOB; while providerType is still null, the condition is always true.
        if (refreshTask == null || providerType != AdProviderType.ADMOB) {
            logI("非自动刷新或非admob时，请求新广告时，处理移除 isAdmob = %s", providerType == AdProviderType.ADMOB)
            KidsThreadUtil.runOnMainThread(
                BannerRefreshRunnable(this, 1),
            )
        }
        logD("开始调用sdk请求广告...")
        // A local copy keeps the null check valid for the rest of the method even if request is
        // reassigned by a callback.
        val finalRequest = request
        if (finalRequest != null) {
            // 加载状态回调
            val listener: BBannerListener = object : BBannerListener {
                override fun onLoad(adInfo: BAdInfo?) {
                    DevelopPao.setAdLoaded(0, true)
                    // A successful load clears the failure streak before the null checks, so it is
                    // reset even when adInfo carries no ad unit.
                    failCount = 0
                    // 获取加载的广告商
                    adInfo ?: return
                    adInfo.adUnit ?: return
                    providerType = adInfo.adUnit.adProviderType
                    logI("最后加载成功的广告商为：%s", providerType?.name)
                    // Showing waits showDelayTime milliseconds and is skipped if the view or
                    // request was cleared or the activity was collected; providerType is recorded
                    // in every case.
                    if (bannerView != null && request != null) {
                        val activity = activityRef?.get() ?: return
                        logD("show... bannerShowDelayTime = %s", showDelayTime)
                        val runnable = activity.let {
                            ShowBannerRunnable(this@BannerLogic, 7, it, adInfo)
                        }
                        KidsThreadUtil.postToMainDelayed(showDelayTime.toLong(), runnable)
                    }
                }

                override fun onShow(adInfo: BAdInfo?) {
                    DevelopPao.setAdLoaded(0, false)
                    // Each show restarts the countdown from the full interval; with showEnable
                    // false, the task stays idle.
                    refreshTask?.resetAndStart(showEnable)
                    SharjahAdPoint.showBanner()
                }

                override fun onClick(adInfo: BAdInfo?) {
                }

                override fun onFail(error: AdError?) {
                    logE("loadFail: %s", error?.toString())
                    // 如果已加入自动刷新不需处理
                    if (refreshTask != null) {
                        // Under auto-refresh, a failure only restarts the countdown and leaves
                        // failCount untouched.
                        logD("请求失败了，处于自动刷新下")
                        refreshTask?.resetAndStart(showEnable)
                        return
                    }
                    // 处理失败次数
                    failCount++
                    logI("第${failCount} 次失败")
                    // The third failure in a row removes all banners; a successful load resets the
                    // count.
                    if (failCount == 3) {
                        logI("%s/%s removeAllBanner", failCount, 3)
                        // failCount is not reset here, so only the third failure in a row triggers
                        // this; later failures count 4, 5 and so on without repeating it.
                        AdPao.removeAllBanner()
                    }
                }

                override fun onClose(adInfo: BAdInfo?) {
                    logD("bannerARequest close")
                    try {
                        // Any exception from the teardown is printed, so the refresh stop below
                        // still runs.
                        BannerHelper.destroyBanner(activityRef?.get()?.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 关闭则停止刷新
                    refreshTask?.stop()
                }
            }

            // 基础数据解析
            val param = finalRequest.param
            // Loading stops silently if the request's activity was collected, and stops with a log
            // if it is finishing or destroyed.
            val activity = finalRequest.activityRef?.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                finalRequest.logE(
                    "request activity已销毁停止加载！%s",
                    "request ${activity.javaClass.simpleName} BannerRequest",
                )
                return
            }
            val bannerARequest = BBanner()
            val currentActivity = finalRequest.activityRef?.get()
            // The activity is read again from the weak reference; if it is gone or finishing, the
            // orientation comes from the application context instead.
            val isLandscape: Boolean = if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                currentActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            } else {
                BBHelper.getAppContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
            val isTablet = DeviceUtils.isTablet()
            val displayMetrics: DisplayMetrics = BBHelper.getAppContext().resources.displayMetrics
            // The screen width in dp is derived from AutoLayout's pixel width; for example, 2400
            // px at density 3.0 gives 800 dp.
            val pxWidth = AutoLayout.screenWidth
            val dpWidth = pxWidth / displayMetrics.density
            // Portrait keeps the 320x50 defaults for both the standard and the native size; only
            // landscape changes them.
            var widthInt: Int = 320
            var nativeWidthInt = 320
            var heightInt = 50
            var nativeHeightInt = 50
            if (isLandscape) {
                val landscapeWidth: Int
                if (isTablet) {
                    // In landscape, the standard width is half the screen in dp, raised to at
                    // least 576 on tablets or 320 on phones: an 800 dp phone gives 400, while a
                    // 1000 dp tablet gives 576.
                    landscapeWidth = (dpWidth / 2f).coerceAtLeast(576f).toInt()
                    nativeWidthInt = 576
                } else {
                    landscapeWidth = (dpWidth / 2f).coerceAtLeast(320f).toInt()
                    nativeWidthInt = 320
                }
                //兜底逻辑，小于320时，用320替代
                if (landscapeWidth >= 320) {
                    widthInt = landscapeWidth
                }
                if (isTablet) {
                    // In landscape, tablets use 90 for both heights, while phones use 60 for the
                    // standard height and 50 for the native one.
                    heightInt = 90
                    nativeHeightInt = 90
                } else {
                    heightInt = 60
                    nativeHeightInt = 50
                }
            }
            finalRequest.logD("device dp size width = $dpWidth px size width = $pxWidth isLandscape = $isLandscape isTablet = $isTablet")
            finalRequest.logD("banner dp size width = $widthInt height = $heightInt")
            finalRequest.logD("banner native dp size width = $nativeWidthInt px is ${DensityUtils.dp2px(BBHelper.getAppContext(), nativeWidthInt.toFloat())} dp height is $nativeHeightInt")
            // Keys pair a provider type with a variant number. The UNITYLEVELPLAY, ADMOB 0 and
            // both CSJ entries take the standard width, and ADMOB 1 and OWN 1 take the native
            // width.
            val widthMap: HashMap<android.util.Pair<AdProviderType, Int>, Int> =
                hashMapOf(
                    android.util.Pair(AdProviderType.UNITYLEVELPLAY, 0) to widthInt,
                    android.util.Pair(AdProviderType.ADMOB, 0) to widthInt,
                    android.util.Pair(AdProviderType.ADMOB, 1) to nativeWidthInt,
                    android.util.Pair(AdProviderType.OWN, 1) to nativeWidthInt,
                    android.util.Pair(AdProviderType.CSJ, 0) to widthInt,
                    android.util.Pair(AdProviderType.CSJ, 2) to widthInt,
                )
            // Same keys as widthMap, except CSJ variant 2 gets a height of 0.
            val heightMap: HashMap<android.util.Pair<AdProviderType, Int>, Int> =
                hashMapOf(
                    android.util.Pair(AdProviderType.UNITYLEVELPLAY, 0) to heightInt,
                    android.util.Pair(AdProviderType.ADMOB, 0) to heightInt,
                    android.util.Pair(AdProviderType.ADMOB, 1) to nativeHeightInt,
                    android.util.Pair(AdProviderType.OWN, 1) to nativeHeightInt,
                    android.util.Pair(AdProviderType.CSJ, 0) to heightInt,
                    android.util.Pair(AdProviderType.CSJ, 2) to 0,
                )
            // These values are written into the request's single AdParam object, so each call
            // overwrites what the previous load set.
            param.setWidth(widthInt)
            param.setHeight(heightInt)
            param.setLandscape(isLandscape)
            param.setWidthMap(widthMap)
            param.setHeightMap(heightMap)
            param.setRefreshInterval(30)
            param.setDefaultBaseNativeView(null)
            // The scene reported to the SDK is the activity's simple class name.
            param.setScene(activity.javaClass.simpleName)
            // 设置基础数据
            bannerARequest.setParam(param)
            bannerARequest.setAdPlacementId(finalRequest.placementId.toString())
            bannerARequest.setListener(listener)
            //bannerA加载
            bannerARequest.load(activity)
            // 最后加载时间
            BannerRequest.lastRequestTime = System.currentTimeMillis()
            // 设置最新请求
            finalRequest.banner = bannerARequest
        }
    }

    companion object
}
