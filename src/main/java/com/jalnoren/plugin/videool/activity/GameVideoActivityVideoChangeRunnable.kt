/*
 * Refreshes the whole adapter, then posts the scroll to rootView so it runs in a later message.
 * The scroll is skipped when rootView is not a RecyclerView.
 */
package com.jalnoren.plugin.videool.activity

import androidx.recyclerview.widget.RecyclerView

/**
 * 视频切换执行的任务
 */
class GameVideoActivityVideoChangeRunnable(val activity: GameVideoActivity, val position: Int) : Runnable {

    override fun run() {
        activity.let {
            it.videoAdapter?.notifyDataSetChanged()
            it.rootView?.post {
                // 列表滚动到当前视频
                (it.rootView as? RecyclerView)?.scrollToPosition(position)
            }
        }

    }
}
