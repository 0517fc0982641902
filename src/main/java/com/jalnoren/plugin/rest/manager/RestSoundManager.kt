/*
 * Holds shared music and effect MediaPlayer references. releasePlayer pauses the music player if
 * it is playing, then releases and clears it.
 */
package com.jalnoren.plugin.rest.manager

import android.media.MediaPlayer

object RestSoundManager {

    var musicPlayer: MediaPlayer? = null
    var effectPlayer: MediaPlayer? = null

    var playing = false
    val lock = Any()

    // 释放播放器资源
    fun releasePlayer() {
        try {
            if (musicPlayer != null && musicPlayer!!.isPlaying) {
                musicPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs in its own try block, so a failure while pausing still lets the release and
        // clearing happen.
        try {
            musicPlayer?.release()
            musicPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
