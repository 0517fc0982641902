/*
 * Renders an owned reward ad whose creative is a regular video, on top of
 * RewardNativeOwnRenderView. It supplies the video container, the clickable area, a player
 * callback and a countdown length, and it hides the package view after the base showNative has
 * run. A player error and a missing player both end the ad through
 * RewardVideoHelper.closeAdDefault. On restartCountDown it first checks the shared VideoHelper
 * player, then lets the base class decide whether to continue, and only then resumes playback.
 */
package com.jalnoren.plugin.adbase.rewardvideo.render.own

import android.view.View
import android.view.ViewGroup
import com.jalnoren.plugin.adbase.rewardvideo.RewardVideoHelper
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.MediaInterface
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean

/**
 * describe：自有广告渲染-常规视频
 */
internal class RewardNativeOwnVideoRenderView : RewardNativeOwnRenderView() {
    override val logSubTag: String get() = "直客激励-常规视频"

    override fun getVideoLayout(): ViewGroup = binding.videoContainer

    /**
     * Only onError acts; the prepare, complete and progress events are just logged.
     */
    override fun getMediaInterface() = object : MediaInterface {
        override fun onPrepared(what: Int, extra: Int) {
            logD("onPrepared")
        }

        override fun onComplete(status: Int) {
            logD("onComplete")
        }

        override fun onUpdated(percent: Int) {
            logD("onUpdated")
        }

        override fun onError(what: Int, extra: Int) {
            logD("onError")
            // 关闭广告
            RewardVideoHelper.closeAdDefault()
        }
    }

    override fun getClickViewList(): MutableList<View> {
        val clickViews = arrayListOf<View>()
        // 点击即可跳转的布局
        clickViews.add(binding.clickLayout)
        return clickViews
    }

    override fun showNative(
        adParam: AdParam.Native, adNativeBean: AdNativeBean?,
        adContainer: ViewGroup, listener: IBaseNativeViewListener
    ) {
        super.showNative(adParam, adNativeBean, adContainer, listener)
        binding.packageView.visibility = View.GONE
    }

    /**
     * With needMute set, the private mediaPlayer field of the shared VideoHelper is read by
     * reflection. A null value closes the ad, while any reflection failure is only printed and the
     * restart carries on.
     */
    override fun restartCountDown(needMute: Boolean): Boolean {
        if (needMute) {
            //开始重新播放时，判断mediaPlayer是否为空
            //mediaPlayer如果为空，说明播放器已经失效，直接关闭广告
            try {
                val mediaPlayer = VideoHelper.getDefault().javaClass.getDeclaredField("mediaPlayer")
                mediaPlayer.isAccessible = true
                if (mediaPlayer.get(VideoHelper.getDefault()) == null) {
                    RewardVideoHelper.logD("当前激励广告播放异常，关闭重新加载")
                    RewardVideoHelper.closeAdDefault()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Playback resumes only when the base restart succeeds; a false result is passed on
        // without starting the player.
        if (!super.restartCountDown(needMute)) {
            return false
        }
        VideoHelper.getDefault().start("23")
        return true
    }

    /**
     * A videoTime above 1000 is divided down to whole seconds, so 15500 gives 15; a value of 1000
     * or less falls back to 30 seconds.
     */
    override fun getCountDownSeconds(adNativeContentBean: AdNativeContentBean): Int {
        val countDownSeconds: Int = if (adNativeContentBean.videoTime > 1000) {
            adNativeContentBean.videoTime / 1000
        } else {
            30
        }
        return countDownSeconds
    }
}
