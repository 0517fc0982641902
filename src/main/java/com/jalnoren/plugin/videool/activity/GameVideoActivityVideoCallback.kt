/*
 * When the adapter's current video changes, refreshes the list and scrolls to the new position on
 * the UI thread, and shows the video's name as the title.
 */
package com.jalnoren.plugin.videool.activity

import com.jalnoren.plugin.videool.adapter.VideoAdapter
import com.jalnoren.plugin.videool.bean.VideoItemBean

class GameVideoActivityVideoCallback(val activity: GameVideoActivity) : VideoAdapter.Callback {

    override fun currentVideoChange(bean: VideoItemBean, position: Int) {
        activity.runOnUiThread(GameVideoActivityVideoChangeRunnable(activity, position))
        activity.titleView?.text = bean.videoName
        bean.videoId
    }
}
