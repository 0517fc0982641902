/*
 * Applies video queue events to GameVideoActivity. A loaded list goes into the adapter, and a
 * ready URL is prepared on the player and played. A retry clears and pauses playback behind the
 * error view. A progress report moves the adapter's current position and notifies its callback.
 */
package com.jalnoren.plugin.videool.activity

import android.net.Uri
import android.view.View
import com.jalnoren.plugin.base.gamecore.manager.VideoPlayRecordManager
import com.jalnoren.plugin.videool.bean.VideoItemBean
import com.jalnoren.plugin.videool.interfaces.IVideoQueueCallback

/**
 * 视频队列回调
 */
class GameVideoActivityVideoQueueCallback(val activity: GameVideoActivity) : IVideoQueueCallback {

    override fun onPrepared() {
        GameVideoActivity.showErrorState(activity)
    }

    override fun onStarted() {
        activity.videoAdapter?.notifyDataSetChanged()
    }

    override fun onCompleted() {
    }

    /**
     * 视频队列加载完成
     */
    override fun onListLoaded(videoBeans: ArrayList<VideoItemBean>?) {
        // A null list leaves the adapter's current data in place, while an empty list still
        // replaces it.
        if (videoBeans != null) {
            activity.videoAdapter?.setNewData(videoBeans)
        }
    }

    override fun onError() {
        GameVideoActivity.showCover(activity)
    }

    override fun onUrlReady(videoUrl: String) {
        val bean = activity.videoQueue?.getCurrent()
        if (bean != null) {
            val manager = VideoPlayRecordManager.getInstance()
            bean.videoId.toInt()
            bean.img
            bean.videoName
            bean.videoId
        }
        // The URL is prepared on the player and then played through the activity's playVideo.
        activity.playControl?.prepareMedia(Uri.parse(videoUrl))
        activity.playVideo()
    }

    override fun onRetry() {
        // Runs only when the activity has an error view. It hides loading, the bar and the cover,
        // clears and pauses playback, then shows the error view.
        if (activity.errorView != null) {
            activity.loadingView?.visibility = View.GONE
            activity.controlBar?.visibility = View.GONE
            activity.clearPlayback()
            activity.playControl?.pause()
            activity.coverView?.visibility = View.GONE
            activity.errorView?.visibility = View.VISIBLE
        }
    }

    override fun onProgress(position: Int) {
        activity.videoAdapter?.let {
            // Only a change of position triggers anything. With the current position 2, progress 2
            // does nothing, while progress 3 sets it to 3 and calls currentVideoChange if both
            // item 3 and the callback are non-null.
            if (it.currentPosition != position) {
                it.currentPosition = position
                val bean = it.getItem(position)
                val callback = it.callback
                if (callback != null && bean != null) {
                    callback.currentVideoChange(bean, position)
                }
            }
        }
    }

}
