package com.jalnoren.plugin.adbase.banner

import com.jalnoren.app.inithelper.config.ConfigInitHelper
import com.jalnoren.plugin.adbase.AdLog
import com.jalnoren.plugin.adbase.AdManager2
import com.jalnoren.plugins.pao.AccountPao
import com.jalnoren.utils.ActivityManager

/**
 * The banners of the open activities, one BannerController each, kept under the activity's
 * toString() (the key the plugin's callers pass). Banners use placement 17.
 */
object BannerManager : AdLog {

    private const val PLACEMENT = 17

    private val banners = HashMap<String, BannerController>()

    /** Paid (ad-free) users and low-memory mode get no banner, nor does a placement the config lacks. */
    fun canShowBanner(): Boolean {
        if (AccountPao.isVipFromAD()) {
            log("vip订阅去广告，不展示广告")
            return false
        }
        if (ConfigInitHelper.getInstance().isLowMemHideAd) return false
        return isPlacementAvailable(PLACEMENT)
    }

    fun isPlacementAvailable(placement: Int): Boolean = AdManager2.canShowAd(placement)

    fun hasBanner(key: String?): Boolean = banners.containsKey(key)

    /** Attaches the activity's banner (made and requested on first call) and shows it. */
    fun showBanner(key: String?) {
        val activity = ActivityManager.getDefault().getActivityByString(key) ?: return
        var controller = banners[key!!]
        if (controller == null) {
            controller = BannerController(PLACEMENT).apply { initBanner(activity) }
            banners[key] = controller
            controller.attachBanner(activity)
            controller.requestAndRefresh()
        } else {
            controller.attachBanner(activity)
        }
    }

    fun hideBanner(key: String?) {
        banners[key]?.hideBanner()
    }

    /** The activity goes to the background: its banner pauses. */
    fun dismissBanner(key: String?) {
        banners[key]?.onPause()
    }

    /** The activity comes back: the banner kept under its key is let go (the activity asks again). */
    fun destroyBanner(key: String?) {
        removeBanner(key)
    }

    /** @return whether the activity had a banner */
    fun removeBanner(key: String?): Boolean {
        val controller = banners.remove(key) ?: return false
        controller.destroy()
        return true
    }

    fun removeAllBanners() {
        banners.values.forEach { it.destroy() }
        banners.clear()
    }

    override fun subTag(): String = "Banner"
}
