package com.jalnoren.world.business.base.module.ad

import android.os.SystemClock
import com.jalnoren.plugins.pao.AdBasePao

/**
 * The ad plugin as the world business code calls it; each call goes to the running ad plugin
 * through AdBasePao (same calls under older names). [getAppActiveTime] counts the time the app has
 * been in the foreground, from the foreground/background calls made here.
 */
object AdPao {
    private var activeTime = 0L
    private var foregroundAt = 0L

    @JvmStatic fun initAdSdk(from: String) = AdBasePao.initAdSdk(from)

    @JvmStatic fun sendOnForeground() {
        if (foregroundAt == 0L) foregroundAt = SystemClock.elapsedRealtime()
        AdBasePao.sendOnForeground()
    }

    @JvmStatic fun sendOnBackground() {
        if (foregroundAt > 0L) activeTime += SystemClock.elapsedRealtime() - foregroundAt
        foregroundAt = 0L
        AdBasePao.sendOnBackground()
    }

    @JvmStatic fun getAppActiveTime(): Long =
        activeTime + if (foregroundAt > 0L) SystemClock.elapsedRealtime() - foregroundAt else 0L

    @JvmStatic fun isRewardLoaded() = AdBasePao.isRewordVideoLoaded()

    @JvmStatic fun isRewardLoadedCache() = AdBasePao.isRewordVideoLoadedCache()

    @JvmStatic fun isRewardStateOpen() = AdBasePao.isRewordVideoStateOpen()

    @JvmStatic fun showReward() = AdBasePao.showRewordVideo()

    @JvmStatic fun isInterstitialLoaded() = AdBasePao.isInterstitialLoaded()

    @JvmStatic fun checkBanner() = AdBasePao.checkBanner()

    @JvmStatic fun showBanner(bannerOwner: String, needJumpToMarket: Boolean) = AdBasePao.showBanner(bannerOwner)

    @JvmStatic fun hideBanner(bannerOwner: String) = AdBasePao.hideBanner(bannerOwner)

    @JvmStatic fun removeAllBanner() = AdBasePao.removeAllBanner()
}
