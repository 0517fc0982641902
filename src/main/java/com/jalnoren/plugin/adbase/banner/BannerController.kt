/*
 * Drives the banner ad for one placement, from setup and loading to display, duration reporting
 * and teardown. initBanner must run first. It builds the request controller and the view, and for
 * placement 17 with a positive interval it also builds a refresh countdown; until then the load
 * and show paths return early or do nothing. A successful load in requestBanner passes through
 * scheduleShow, which posts showLoadedBanner after showDelayTime; a failed load goes to
 * handleLoadFailure. The listener callbacks and the lifecycle methods share showEnabled,
 * refreshTimer and the timestamps, and the lifecycle methods turn those timestamps into durations
 * through reportShowTime.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.view.ViewGroup
import com.jalnoren.bean.MaterialInfoBean
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdManager2
import com.jalnoren.plugin.adbase.AdMaterialConverter
import com.jalnoren.plugin.adbase.utils.AdShowReporter
import com.jalnoren.plugin.adbase.utils.isOwnProvider
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.utils.KidsGsonUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy as JalnoRenAdStrategy
import java.lang.ref.WeakReference

/**
 * 单个 placement 的 Banner 控制器。
 *
 * 负责持有广告请求、展示视图、加载状态与自动刷新状态。
 */
class BannerController(val placement: Int) : AdLog {

    /**
     * Held weakly; scheduleShow, onClose and destroy read it and skip their activity work once it
     * has been cleared.
     */
    private var activityRef: WeakReference<Activity>? = null
    /** 是否允许展示 */
    private var showEnabled = true
    /** 广告请求 */
    private var bannerRequest: BannerAdController? = null
    /** 广告展示视图 */
    private var bannerView: BannerView? = null
    /** 自定义刷新定时器 */
    private var refreshTimer: RefreshCountdown? = null
    /** 是否正在加载 */
    private var loading = false
    /** 上一次加载时间，单位毫秒 */
    private var lastLoadTime = 0L
    /** 开始展示时间：现象，视图显示的时候(游戏中)和暂停的时候(后台) */
    private var showStartTime = 0L
    /** 时长统计: 广告上报开始时间，每次广告上报完成时时间为0 */
    private var exposureStartTime = 0L
    /** 是否已经预加载 */
    var preloaded = false
        /**
         * Set only by preloadBanner's callbacks: true on load and false on failure.
         */
        private set
    /** 加载失败次数 */
    private var failCount = 0
    /** 广告展示延迟时间 */
    private var showDelayTime = DEFAULT_SHOW_DELAY_MS

    /** 是否正在自动刷新 */
    private val isAutoRefreshing: Boolean
        get() = refreshTimer != null

    /**
     * 请求横幅。
     */
    private fun requestBanner() {
        log("开始请求广告 request = $bannerRequest")
        bannerRequest?.load(object : BBannerListener {
            // Filled in onShow so that onClick reports against the same material; a click before
            // any onShow sends nothing.
            var materialInfo: MaterialInfoBean? = null
            override fun onLoad(adInfo: BAdInfo?) {
                loading = false
                // A load without an ad unit is not displayed, but the timestamps below are still
                // updated.
                if (adInfo != null && adInfo.adUnit != null) {
                    scheduleShow(adInfo)
                }
                val nowTimeMills = System.currentTimeMillis()
                // Starts the exposure clock only when none is running; reportShowTime sets it back
                // to zero, so the first load after a report starts a new span.
                if (exposureStartTime == 0L) {
                    exposureStartTime = nowTimeMills
                    li("banner时长统计：onLoad 游戏允许展示开始:${showStartTime} ,广告曝光开始：$exposureStartTime")
                }
                lastLoadTime = nowTimeMills
            }

            override fun onShow(adInfo: BAdInfo?) {
                materialInfo = AdMaterialConverter.toMaterialInfo(adInfo)
                materialInfo?.let {
                    li("MaterialInfoBean:" + KidsGsonUtil.toJsonInLog(it))
                }
                bannerRequest?.adInfo = adInfo
                materialInfo?.sendExposure()
                // Restarts the countdown on display, so the next refresh interval is counted from
                // the moment the ad shows, not from the request.
                refreshTimer?.resetAndStart(showEnabled)
            }

            override fun onClick(adInfo: BAdInfo?) {
                materialInfo?.sendClick()
            }

            override fun onClose(adInfo: BAdInfo?) {
                li("bannerARequest close")
                try {
                    // The exception is swallowed so that the refresh timer below is still stopped.
                    BannerManager.removeBanner(activityRef?.get()?.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                stopRefreshTimer()
            }

            override fun onFail(adError: AdError?) {
                le("bannerARequest onFail %s", adError)
                // The failure reason is reported only when the request holds a banner; the failure
                // handling below runs either way.
                if (bannerRequest?.banner != null) {
                    AdShowReporter.reportShowFailure(
                        placement,
                        false,
                        JalnoRenAdStrategy.getAdFailAppStatReason(bannerRequest!!.banner!!)
                    )
                }
                handleLoadFailure()
            }
        })
    }

    /** 定时刷新回调 */
    private fun onRefreshTimer() {
        log("自动刷新任务开始执行，开始请求广告")
        startLoad()
    }

    /** 开始加载广告 */
    private fun startLoad() {
        if (bannerRequest == null) {
            return
        }
        // Outside auto-refresh, the old ad is cleared on the UI thread before the new request, so
        // the slot stays empty while loading. In auto-refresh mode, showLoadedBanner clears the
        // old ad only after a replacement has loaded.
        if (!isAutoRefreshing) {
            log("非自动刷新，请求新广告时，处理移除")
            UIUtil.postTaskSafely { removeBannerView() }
        }
        requestBanner()
    }

    /** 移除 bannerView 内容，仅清广告与主 Banner 展示标志位 */
    private fun removeBannerView() {
        bannerView?.let {
            it.clearAd()
            it.alreadyShowMainBanner = false
        }
    }

    /** 真正执行" 加载 + 设置容器 + 展示" 流程 */
    private fun showLoadedBanner(activity: Activity, adInfo: BAdInfo) {
        if (isAutoRefreshing) {
            log("showBanner 自动刷新模式下，广告加载成功，进行移除上一个广告 (首次加载时不会移除上一个广告)")
            bannerView?.clearAd()
            bannerView?.alreadyShowMainBanner = false
        }
        bannerView?.attachTo(activity)
        bannerView?.updateCloseButton(adInfo)
        // The request renders into the root view supplied by the banner view, with a flag that
        // depends on the ad provider type.
        bannerView?.loadAd { rootView: ViewGroup ->
            bannerRequest?.show(rootView, adInfo.adUnit.adProviderType.isOwnProvider())
        }
        // Called with true and no reason, the same form attachBanner uses; onFail passes false and
        // a reason instead.
        AdShowReporter.reportShowFailure(placement, true, null)
        log("Banner addBannerToActivity %s", showDelayTime)
        // If hideBanner ran during the show delay, the ad is still attached and then hidden at
        // once.
        if (!showEnabled) {
            hideBanner()
            log("Banner showEnable false hideBanner 直接退出")
        }
    }

    /** 处理加载失败：如果处于自动刷新则重启刷新定时器，否则累加失败次数并移除全部 Banner */
    private fun handleLoadFailure() {
        if (isAutoRefreshing) {
            log("请求失败了，处于自动刷新下，不移除Banner")
            refreshTimer?.resetAndStart(showEnabled)
        } else {
            failCount++
            log("第" + failCount + " 次失败")
            AdBasePao.removeAllBanner()
        }
    }

    /**
     * 时长统计逻辑
     */
    @Synchronized
    private fun reportShowTime(from: String) {
        log("banner时长统计：开始 from-> $from")
        if (showStartTime <= 0) {
            log("banner时长统计：终止，时长为0")
            return
        }
        log(
            "banner时长统计：sendShowTimeEvent 游戏允许展示开始:${showStartTime} ,广告曝光开始：$exposureStartTime"
        )
        val now = System.currentTimeMillis()
        // Example: showStartTime 10000 and now 25500 give 15 seconds; exposureStartTime 12000
        // gives 13. Integer division truncates, so a span shorter than a second gives 0.
        val duration = ((now - showStartTime) / 1000).toInt()
        val exposureDuration =
            if (exposureStartTime != 0L) ((now - exposureStartTime) / 1000).toInt() else 0
        // Both clocks are reset before the zero check, so a span shorter than a second is thrown
        // away, not carried forward.
        showStartTime = 0L
        exposureStartTime = 0L
        if (duration <= 0) {
            return
        }
        AdShowReporter.reportAdEvent(placement, duration, exposureDuration)
    }

    /**
     * 初始化自动刷新功能:每间隔 refreshInterval 毫秒请求一次广告
     */
    private fun initAutoRefresh(refreshInterval: Long) {
        log("初始化自定义刷新逻辑，刷新间隔为 = " + refreshInterval / 1000 + " 秒")
        // Each tick calls startLoad, and because refreshTimer is now non-null, the ad on screen
        // stays until its replacement arrives.
        refreshTimer = RefreshCountdown(refreshInterval) { onRefreshTimer() }
    }

    //region public 方法
    /**
     * 预请求banner
     */
    fun preloadBanner() {
        log("【预加载】开始请求 request = $bannerRequest")
        // Renders straight into the view as soon as the ad loads, with no show delay and no
        // exposure or click tracking. The view may not be attached yet; attachBanner attaches it
        // later.
        bannerRequest?.load(object : BBannerListener {
            override fun onLoad(adInfo: BAdInfo?) {
                li("【预加载】onLoad")
                preloaded = true
                bannerView?.updateCloseButton(adInfo)
                bannerView?.loadAd { rootView: ViewGroup ->
                    val isOwnAd =
                        adInfo?.adUnit?.adProviderType.isOwnProvider()
                    bannerRequest?.show(rootView, isOwnAd)
                }
                lastLoadTime = System.currentTimeMillis()
            }

            override fun onShow(adInfo: BAdInfo?) {}
            override fun onClick(adInfo: BAdInfo?) {}
            override fun onClose(adInfo: BAdInfo?) {}
            override fun onFail(adError: AdError?) {
                preloaded = false
                le("【预加载】onLoadFail " + adError?.message)
            }
        })
    }

    /**
     * 唤醒请求广告
     *
     */
    fun requestAndRefresh() {
        if (bannerRequest == null) {
            return
        }
        // Cleared only by onLoad in requestBanner.
        loading = true
        showEnabled = true
        startLoad()
    }

    fun onPause() {
        bannerRequest?.pause()
        refreshTimer?.onPause()
        // Closes the visible span only when the view is ready; onResume opens a new one under the
        // same check.
        if (BannerView.isViewReady(bannerView)) {
            reportShowTime("onPause")
        }
    }

    /**
     * 生命周期: onResume
     * 重新启动定时刷新定时器
     */
    fun onResume() {
        bannerRequest?.resume()
        // Passes the current showEnabled to the countdown, as resetAndStart and start also receive
        // it.
        refreshTimer?.onResume(showEnabled)
        if (BannerView.isViewReady(bannerView)) {
            updateShowTime("onResume")
        }
    }

    fun attachBanner(activity: Activity) {
        bannerRequest?.setActivity(activity)
        showEnabled = true
        // A view with no parent is not in the window yet, for example after a preload that ran
        // before any attach.
        if (bannerView?.parent == null) {
            log("可能是预加载的广告没有attach到窗口，处理attach")
            bannerView?.attachTo(activity)
        }
        bannerView?.updateBanner()
        notifyShowEnabled()
        AdShowReporter.reportShowFailure(placement, true, null)
    }

    /**
     * 隐藏横幅
     */
    fun hideBanner() {
        bannerView?.hideAll()
        // Hiding also stops the refresh timer and closes the current duration span, so no time is
        // counted while hidden.
        showEnabled = false
        stopRefreshTimer()
        reportShowTime("hideBanner")
    }

    //endregion
    //region 其他
    fun initBanner(activity: Activity?) {
        if (activity == null) {
            return
        }
        activityRef = WeakReference(activity)
        // Without a config, bannerRequest stays null and every load path returns early, even
        // though activityRef has already been set.
        val placementConfig = AdManager2.getPlacementConfig(placement) ?: return
        this.bannerRequest = BannerAdController(placement).apply { setActivity(activity) }
        showDelayTime = placementConfig.bannerShowDelayTime
        log("【初始化】延迟展示时间：$showDelayTime 毫秒")
        bannerView = BannerView(activity, placementConfig)
        log("【初始化】自定义刷新间隔为 = %s", placementConfig.refreshInterval)
        // placement 为 17 且刷新间隔大于 0 时启用定时刷新
        if (placement == 17 && placementConfig.refreshInterval > 0) {
            initAutoRefresh(placementConfig.refreshInterval.toLong())
        }
    }

    fun updateShowTime(from: String) {
        // Reports any open span first, so spans never overlap. The exposure clock restarts only if
        // an ad has loaded before, since lastLoadTime stays 0 until then and destroy resets it to
        // 0.
        if (showStartTime != 0L) {
            reportShowTime("updateTimeValue")
        }
        showStartTime = System.currentTimeMillis()
        if (lastLoadTime != 0L) {
            exposureStartTime = showStartTime
        }
        log("banner时长统计：update from-> $from")
        log(
            "banner时长统计：updateShowTime 游戏允许展示开始:${showStartTime} ,广告曝光开始：$exposureStartTime"
        )
    }

    fun scheduleShow(adInfo: BAdInfo) {
        if (bannerView == null) {
            return
        }
        if (bannerRequest == null) {
            return
        }
        // If the activity has been collected, the loaded ad is never shown.
        val activity = activityRef?.get() ?: return
        // 延时展示广告
        UIUtil.postTaskDelay({ showLoadedBanner(activity, adInfo) }, showDelayTime.toLong())
    }

    fun destroy() {
        showEnabled = false
        lastLoadTime = 0L
        // The time is reported before bannerView is set to null, because isViewReady checks that
        // view. The view is detached before activityRef is cleared, because detaching needs the
        // activity.
        if (BannerView.isViewReady(bannerView)) {
            reportShowTime("destroy")
        }
        bannerRequest?.destroy()
        bannerRequest = null
        activityRef?.get()?.let { bannerView?.detachFrom(it) }
        activityRef = null
        bannerView = null
        refreshTimer?.release()
        refreshTimer = null
    }

    /** 停止定时刷新 */
    private fun stopRefreshTimer() {
        refreshTimer?.stop()
    }

    /**
     * 通知刷新定时器当前横幅是否可见。
     */
    private fun notifyShowEnabled() {
        // Starts the countdown with the current visibility; attachBanner calls this after setting
        // showEnabled to true.
        refreshTimer?.start(showEnabled) // 通知刷新定时器开关
    }

    override fun subTag(): String = "Banner"

    //endregion

    companion object {
        private const val DEFAULT_SHOW_DELAY_MS = 1500
    }
}
