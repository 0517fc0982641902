/*
 * Keeps a registry of BannerLogic instances keyed by an activity's toString(), together with the
 * gate and teardown code around them. checkBanner allows display only when the network is
 * connected and AdManager agrees. getBannerLogic turns a scene string into an activity through
 * ActivityManager, then into that activity's registered logic. destroyBanner takes apart one
 * logic's SDK request, view and refresh timer, then unregisters it. removeAllBanner runs that
 * teardown for every registered key on the main thread.
 */
package com.jalnoren.plugin.adbase.banner

import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalnoren.plugin.adbase.AdManager
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.ActivityManager
import com.jalnoren.world.component.util.base.ktx.appScope
import com.jalnoren.world.component.util.base.ktx.launchOnMain
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.jalnoren.world.component.util.base.net.KidsNetUtil

internal object BannerHelper : ILogAD {
    // key 为 activity.toString()
    @JvmField
    val bannerLogics: HashMap<String, BannerLogic> = HashMap()

    /**
     * Returns true only when the network is connected and AdManager.shouldLoadAd(placementId) also
     * passes; either failure is logged and yields false.
     */
    @JvmStatic
    fun checkBanner(placementId: Int): Boolean {
        val netOn = KidsNetUtil.isConnected(true)
        if (netOn) {
            if (AdManager.shouldLoadAd(placementId)) {
                logD("checkBanner(%s): 通过检测，显示广告", placementId)
                return true
            }
            logE("[Banner] >> 不展示广告 placementId=$placementId")
        } else {
            logE("checkBanner(%s): 无网络状态，不显示banner", placementId)
        }
        return false
    }

    @JvmStatic
    fun getBannerLogic(scene: String?): BannerLogic? {
        // A scene that matches no activity ends the lookup with null; otherwise the activity's
        // toString() is used as the key into bannerLogics.
        val act = ActivityManager.findActivity(scene) ?: return null
        return bannerLogics[act.toString()]
    }

    @JvmStatic
    fun destroyBanner(scene: String?): Boolean {
        val logic = getBannerLogic(scene) ?: return false

        logic.logD("destroy")
        // Cleared first so that an onShow arriving after teardown passes false to resetAndStart,
        // and the refresh timer stays idle.
        logic.showEnable = false

        // 释放请求
        val request = logic.request
        if (request != null) {
            val requestActivity = request.activityRef?.get()
            // The SDK banner is destroyed only while its activity is still reachable; otherwise
            // the references are just dropped.
            if (requestActivity != null) {
                request.banner?.destroy(requestActivity)
            }
            request.banner = null
            request.activityRef = null
        }
        logic.request = null

        // 释放父布局
        val activity = logic.activityRef?.get()
        if (activity != null) {
            val bannerView: BannerView? = logic.bannerView
            if (bannerView != null) {
                bannerView.release()
                // The view is removed from the activity's android.R.id.content container after
                // release(); if the activity has been collected, the view reference is dropped
                // without removal.
                val group: ViewGroup? = activity.findViewById<FrameLayout>(android.R.id.content)
                group?.removeView(bannerView)
            }
        }
        logic.activityRef = null
        logic.bannerView = null

        // 释放定时器刷新
        val refreshTask = logic.refreshTask
        // Does the same work as stop(), and also zeroes the countdown and clears every pending
        // callback and message on the handler, so no tick survives.
        if (refreshTask != null) {
            refreshTask.logD("刷新任务 >> Release")
            refreshTask.showEnabled = false
            refreshTask.remainingSeconds = 0
            refreshTask.handler.removeCallbacksAndMessages(null)
            refreshTask.running.set(false)
        }

        // 释放逻辑
        logic.refreshTask = null
        // Removing by value drops the first entry mapped to this logic, whatever key it was stored
        // under.
        bannerLogics.values.remove(logic)
        return true
    }

    override val logSubTag: String
        get() = "Banner"
    override val logTag: KidsLogTag
        get() = KidsLogTag.AD

    /**
     * 移除所有banner
     */
    fun removeAllBanner() {
        // Teardown runs on the main thread in appScope; an exception is printed, and it also ends
        // the loop, so the remaining keys are skipped.
        launchOnMain(appScope) {
            try {
                logD("移除所有Banner")
                // 遍历key的副本，destroyBanner会从map中移除元素
                for (key in bannerLogics.keys.toList()) {
                    destroyBanner(key)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
