/*
 * Loads and shows banner ads for one placement, on behalf of an Activity held through a weak
 * reference; setActivity must be called first, or load and show return without doing anything.
 * load builds a fresh BBanner from the shared AdParam and stores it as the pending banner. show
 * attaches that banner to a container and records it as the on-screen one. Tracking both
 * references lets a newly loaded banner wait while the previous one stays visible. destroy
 * releases both without destroying the same object twice, while pause and resume reach only the
 * latest loaded banner.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.util.Pair
import android.view.ViewGroup
import autolayout.AutoLayoutUtil
import com.jalnoren.plugin.adbase.banner.render.BannerRenderer
import com.jalnoren.plugin.adbase.utils.isAdLoaded
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.ralbetec.android.util.DensityUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BBanner
import com.ralbetec.jalnoren.ad.strategy.api.BBannerListener
import java.lang.ref.WeakReference

class BannerAdController(
        /**
         * 广告位 id
         */
        private val adPlacementId: Int) {
    var banner: BBanner? = null
    var adInfo: BAdInfo? = null
    private var shownBanner: BBanner? = null
    /**
     * Every banner this controller loads shares this one AdParam, so anything show adds to it,
     * such as the self-render view, stays set for later loads.
     */
    private val param = AdParam.Banner()
    /**
     * Null until setActivity runs; the weak reference means this controller does not keep the
     * Activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null
    fun load(listener: BBannerListener?) {
        // Returns quietly when no Activity was set or it has already been collected.
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            KidsLogUtil.e(
                    KidsLogTag.KIS_AD_LOG, "【Banner】request activity已销毁停止加载！%s",
                    "request " + activity.javaClass.simpleName + " " + BannerAdController::class.java.simpleName
            )
            return
        }
        val banner = BBanner()

        // 宽度的单位是 dp
        param.setWidth(
                DensityUtils.px2dp(
                        activity, AutoLayoutUtil.getUnitSize(960f)
                ).toInt()
        )
        // 高度的单位是 dp
        param.setHeight(
                if (UIUtil.isTablet()) 150
                else 50
        )
        // These ADMOB entries for keys 0, 1 and 2 are set to 0 on every load; because param is
        // shared, repeated loads overwrite the same keys.
        param.getHeightMap()[Pair(AdProviderType.ADMOB, 0)] = 0
        param.getHeightMap()[Pair(AdProviderType.ADMOB, 1)] = 0
        param.getHeightMap()[Pair(AdProviderType.ADMOB, 2)] = 0
        // 刷新间隔为 30 秒
        param.setRefreshInterval(30)
        // 广告场景
        param.setScene(activity.javaClass.simpleName)
        banner.setParam(param)
        banner.setAdPlacementId(adPlacementId.toString())
        banner.setListener(listener)
        banner.load(activity)
        // Stored in the companion, so this is the start time of the most recent load by any
        // controller, not only this one.
        lastLoadTime = System.currentTimeMillis()
        // The banner on screen stays until show replaces it; any other earlier banner is destroyed.
        if (this.banner !== shownBanner) this.banner?.destroy(activity)
        this.banner = banner
    }

    /**
     * @param isOwn 是否使用自渲染
     */
    fun show(container: ViewGroup, isOwn: Boolean) {
        val activity = activityRef?.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            KidsLogUtil.e(
                    KidsLogTag.KIS_AD_LOG, "【Banner】show activity已销毁停止加载！%s",
                    "show " + activity.javaClass.simpleName + " " + BannerAdController::class.java.simpleName
            )
            return
        }
        if (banner.isAdLoaded()) {
            logMessage("$adPlacementId, show， 广告加载成功 isOwn = $isOwn")
            if (isOwn) {
                // The renderer goes into the shared param before setParam below, so the banner
                // being shown picks it up.
                param.setDefaultBaseNativeView(BannerRenderer(activity))
            }
            banner?.setParam(param)
            // The previous on-screen banner is destroyed only when a different one replaces it, so
            // showing the same banner twice keeps it alive.
            if (shownBanner !== banner) shownBanner?.destroy(activity)
            shownBanner = banner
            banner?.show(activity, container)
        } else {
            logMessage("$adPlacementId, show， 广告加载失败")
        }
    }

    fun destroy() {
        val activity = if (activityRef != null) activityRef!!.get() else null
        if (activity != null) {
            // When the Activity is already gone, neither banner gets destroy called and both
            // references are simply dropped below.
            banner?.destroy(activity)
            if (shownBanner !== banner) shownBanner?.destroy(activity)
        }
        banner = null
        shownBanner = null
        // After this, load and show do nothing until setActivity is called again.
        activityRef = null
    }

    fun pause() {
        val activity = if (activityRef != null) activityRef!!.get() else null
        if (activity != null) {
            banner?.pause(activity)
        }
    }

    fun resume() {
        val activity = if (activityRef != null) activityRef!!.get() else null
        if (activity != null) {
            banner?.resume(activity)
        }
    }

    fun setActivity(activity: Activity?) {
        // A null argument is ignored, so the earlier Activity reference stays in place.
        if (activity != null) {
            activityRef = WeakReference(activity)
        }
    }

    fun logMessage(message: String) {
        BannerManager.log(message)
    }

    companion object {
        /**
         * 开始加载时间
         */
        var lastLoadTime: Long = 0
    }
}
