/*
 * Wraps a caller's BRewardVideoListener for one BRewardVideo of a RewardVideoSwitcher and forwards
 * every callback to it. Two callbacks do more first: a failure is logged when it comes from the
 * switcher's current pending video, and a show promotes the pending video to active.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdError
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideoListener
import unnamed.ClickSoundPlayer

class SwitcherLoadListener(
    listener: BRewardVideoListener,
    private val switcher: RewardVideoSwitcher,
    private val video: BRewardVideo
) : BRewardVideoListener {
    val delegate: BRewardVideoListener = listener

    override fun onAllowLoadNextAd() = delegate.onAllowLoadNextAd()

    override fun onClick(info: BAdInfo) = delegate.onClick(info)

    override fun onClose(info: BAdInfo) = delegate.onClose(info)

    /**
     * A failure of the switcher's current pending video is also logged. Every failure reaches the
     * delegate.
     */
    override fun onFail(e: AdError?) {
        // Reading rewardVideo creates a pending video if none exists, so a listener for an older
        // video does not match.
        val currentVideo = switcher.rewardVideo
        if (video == currentVideo) {
            switcher.logD(ClickSoundPlayer.buildMessage("加载失败: ", e?.toString()))
        }
        delegate.onFail(e)
    }

    override fun onLoad(info: BAdInfo) = delegate.onLoad(info)

    override fun onReward(info: BAdInfo) = delegate.onReward(info)

    override fun onShow(info: BAdInfo) {
        val previousVideo = switcher.activeVideo
        // The old active video is destroyed unless it is the very object being promoted, which
        // would destroy the video now showing.
        if (previousVideo != null && previousVideo !== switcher.pendingVideo) {
            previousVideo.destroy(BBModuleManager.getContext())
        }
        switcher.activeVideo = switcher.pendingVideo
        // With pending cleared, the switcher builds a fresh video on its next rewardVideo read.
        switcher.pendingVideo = null
        delegate.onShow(info)
    }

    override fun onSkip(info: BAdInfo) = delegate.onSkip(info)

    override fun onVideoCached(info: BAdInfo) = delegate.onVideoCached(info)

    override fun onVideoComplete(info: BAdInfo) = delegate.onVideoComplete(info)
}
