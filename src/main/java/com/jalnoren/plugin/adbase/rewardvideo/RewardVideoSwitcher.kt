/*
 * Puts two reward videos behind one IBaseAd: a pending one that is loaded and shown next, and an
 * active one that is on screen or was shown last. Load state, pre-show checks and show calls go to
 * the pending video, while showing state, pause and resume go to the active one.
 * SwitcherLoadListener moves the pending video into the active slot when a show is reported.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.app.Activity
import android.content.Context
import com.jalnoren.plugin.adbase.utils.ILogAD
import com.jalnoren.world.component.util.base.log.KidsLogTag
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.strategy.api.BRewardVideo
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd

/**
 * @des 激励视频切换器
 */
class RewardVideoSwitcher : IBaseAd, ILogAD {

    /**
     * 切换过程中可能有缓存的视频。
     */
    @JvmField
    var pendingVideo: BRewardVideo? = null

    /**
     * 当前正在使用的视频。
     */
    @JvmField
    var activeVideo: BRewardVideo? = null

    /**
     * Creates the pending video lazily, so this never yields null; once a show clears
     * pendingVideo, the next read builds a new BRewardVideo.
     */
    val rewardVideo: BRewardVideo
        get() {
            if (pendingVideo == null) {
                pendingVideo = BRewardVideo()
            }
            return pendingVideo!!
        }

    override fun destroy(context: Context?) {
        rewardVideo.destroy(context)
        activeVideo?.destroy(context)
    }

    /**
     * Prefers the active video's info, falling back to the pending one when there is no active
     * video or it reports none.
     */
    override fun getAvailableBAdInfo(): BAdInfo? {
        if (activeVideo != null) {
            val videoAdInfo = activeVideo!!.availableBAdInfo
            if (videoAdInfo != null) {
                return videoAdInfo
            }
        }
        return rewardVideo.availableBAdInfo
    }

    override val logSubTag: String get() = "激励"

    override val logTag: KidsLogTag get() = KidsLogTag.AD

    override fun isLoaded(): Boolean = rewardVideo.isLoaded

    override fun isLoading(): Boolean = rewardVideo.isLoading

    override fun isPreShowCheck(context: Context?): Boolean = rewardVideo.isPreShowCheck(context)

    override fun isShowing(): Boolean = activeVideo?.isShowing ?: false

    override fun pause(activity: Activity?) {
        activeVideo?.pause(activity)
    }

    override fun resume(activity: Activity?) {
        activeVideo?.resume(activity)
    }

    /**
     * 展示广告
     */
    fun showVideo(activity: Activity?) {
        logD("开始显示: " + rewardVideo.hashCode())
        rewardVideo.show(activity)
    }
}
