/*
 * Creates AdPoint instances with fixed keys and reports their exposure. showBanner registers a
 * fresh banner point in AdPoint.pending and reports it at once, choosing packageId and source by
 * whether a game is launched. showInterstitial reports only if an interstitial point is already
 * waiting in pending.
 */
package com.jalnoren.world.business.base.util.analysis.ad

import com.jalnoren.world.business.base.module.game.GamePao
import com.jalnoren.world.component.util.base.ktx.appScope
import com.ralbetec.android.ipc.annotation.IPCAnnotation
import kotlinx.coroutines.launch

/**
 * 广告上报
 *
 * PS：目前仅用于广告曝光
 */
object SharjahAdPoint {

    /**
     * 横幅广告
     */
    @JvmStatic
    fun asBanner(): AdPoint = AdPoint("banner")

    /**
     * 子包内激励广告
     */
    @JvmStatic
    fun asInnerReward(): AdPoint = AdPoint("子包内激励广告")

    /**
     * 插屏广告
     */
    @JvmStatic
    fun asInterstitial(): AdPoint = AdPoint("插屏广告")

    /**
     * 激励广告
     */
    @JvmStatic
    fun asReward(): AdPoint = AdPoint("激励广告")

    @JvmStatic
    @IPCAnnotation(processTag = "Main")
    fun showBanner() {
        appScope.launch {
            // With a launched game, the source is 子包游戏页 and PackageID is the config id, which is
            // omitted when the config is null. Otherwise the source is 视频播放页 and no PackageID is
            // sent.
            if (GamePao.isLaunched()) {
                val gameInfo = GamePao.getGameConfig()
                asBanner().let {
                    it.packageId = gameInfo?.id
                    it.source = "子包游戏页"
                    AdPoint.pending[it.key] = it
                    it.reportExposure()
                }
            } else {
                asBanner().let {
                    it.source = "视频播放页"
                    AdPoint.pending[it.key] = it
                    it.reportExposure()
                }
            }
        }
    }

    @JvmStatic
    fun showInterstitial() {
        // The new point is not put into pending, so reportExposure returns early unless pending
        // already holds an interstitial entry.
        asInterstitial().reportExposure()
    }
}
