/*
 * Applies player events to GameVideoActivity, whose views, handler, hideRunnable, videoQueue and
 * playControl hold all the shared state. It maps playback states to cover, loading and control bar
 * visibility. When playback starts or stops it manages the control bar hide timer and overlays. It
 * pauses and asks for verification when an uncached video plays on mobile data without a skip, and
 * it shows the error state on player errors.
 */
package com.jalnoren.plugin.videool.activity

import android.view.View
import com.jalnoren.plugin.videool.manager.CacheManager
import com.jalnoren.plugin.videool.manager.VideoVerifyManager
import com.jalnoren.plugin.videool.util.VideoSoundUtil
import com.jalnoren.plugin.videoplayer.exception.VideoException
import com.jalnoren.plugin.videoplayer.interfaces.IVideoPlayCallback
import com.jalnoren.world.component.util.base.ToastUtil
import com.jalnoren.world.component.util.base.net.KidsNetUtil
import com.jalnoren.world.component.util.base.sound.KidsSoundUtil
import com.ralbetec.jalnoren.base.BBHelper

/**
 * 播放器回调
 */
class GameVideoActivityPlayCallback(val activity: GameVideoActivity) : IVideoPlayCallback {
    override fun onStateChanged(
        playbackState: Int,
        playWhenReady: Boolean
    ) {
        // States 1 and 2 show the cover unless the cover or error view is already visible. State 3
        // hides loading and shows the bar. State 4, when playWhenReady is set, removes the
        // adapter's current position from the queue, or index 0 if there is no adapter. Any other
        // state is ignored.
        when (playbackState) {
            1, 2 -> {
                if (activity.coverView?.visibility != View.VISIBLE && activity.errorView?.visibility != View.VISIBLE) {
                    GameVideoActivity.showCover(activity)
                }
            }

            3 -> {
                activity.loadingView?.visibility = View.GONE
                activity.controlBar?.visibility = View.VISIBLE
            }

            4 -> {
                if (playWhenReady) {
                    activity.videoQueue?.remove(activity.videoAdapter?.currentPosition ?: 0)
                }
            }
        }
    }

    /**
     * While playing: it hides any overlay after calling playVideo, refreshes the bar's progress
     * using 0 for missing values, and calls KidsSoundUtil.releaseAll. When paused: it cancels the
     * pending hide so the bar stays visible, then tells the bar it paused.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val hideRunnable = activity.hideRunnable
        val handler = activity.handler
        if (isPlaying) {
            if (activity.videoSize == GameVideoActivity.VideoSize.SMALL) {
                activity.controlBar?.visibility = View.VISIBLE
                // The pending hide is removed before a new one is posted, so repeated play events
                // leave only one hide task queued.
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed(hideRunnable, activity.hideDelay)
            }
            if (activity.coverView?.visibility == View.VISIBLE) {
                activity.playVideo()
                activity.coverView?.visibility = View.GONE
            }
            if (activity.errorView?.visibility == View.VISIBLE) {
                activity.playVideo()
                activity.errorView?.visibility = View.GONE
            }
            activity.controlBar?.let {
                val total = activity.playControl?.getDuration() ?: 0L
                val current = activity.playControl?.getCurrentPosition() ?: 0L
                it.updateProgress(total, current)
            }
            KidsSoundUtil.releaseAll()
        } else {
            handler.removeCallbacks(hideRunnable)
            activity.controlBar?.onPaused()
        }
    }

    override fun onConnectStateChanged() {
        // Acts only while playing on a mobile network when verification cannot be skipped. A video
        // that CacheManager reports as cached keeps playing without verification.
        activity.playControl?.takeIf { it.isPlaying() && KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify() }?.let {
            val instance = CacheManager.getInstance()
            val bean = activity.videoQueue?.getCurrent()
            if (!CacheManager.isVideoCached(bean)) {
                activity.playControl?.pause()
                VideoVerifyManager.startVerify(GameVideoActivityConnectStateCallback(activity))
            }
        }
    }

    override fun onError(e: VideoException) {
        // The message is toasted only in debug builds. The error state and
        // VideoSoundUtil.showNetworkError run in every build.
        if (BBHelper.isDebug()){
            ToastUtil.showToastSafe("播放器回调失败 ：${e.message}")
        }
        GameVideoActivity.showErrorState(activity)
        VideoSoundUtil.showNetworkError(activity)
    }
}
