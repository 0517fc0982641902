/*
 * Connects the control bar to the activity's player: a user seek moves and resumes playback, and
 * progress queries return the current position.
 */
package com.jalnoren.plugin.videool.activity

import com.jalnoren.plugin.videool.widget.ControlBarLayout
import java.text.DecimalFormat

/**
 * 播控条回调
 */
class GameVideoActivityControlBarCallback(val activity: GameVideoActivity) :
    ControlBarLayout.Callback {

    /**
     * Both the seek and the start require an initialised player. A seek made while paused also
     * starts playback. Nothing happens when playControl is null.
     */
    override fun onSeek(pos: Int) {
        activity.playControl?.let {
            val position = pos.toLong()
            if (it.isInitialized()) {
                it.seekTo(position)
            }
            if (!it.isPlaying() && it.isInitialized()) {
                it.playStart()
            }
        }
    }

    /**
     * Both branches return the current position, or 0 when the player or its position is null.
     */
    override fun getProgress(): Long =
        if (activity.playControl?.isPlaying() == true) {
            val progressFormat = DecimalFormat("#.00").format(
                (activity.playControl?.getCurrentPosition()
                    ?: 0L).toDouble() / (activity.playControl?.getDuration() ?: 0L)
            )
            activity.playControl?.getCurrentPosition() ?: 0L
        } else {
            activity.playControl?.getCurrentPosition() ?: 0L
        }
}
