/*
 * Plays short raw audio clips for a failed reward, no network and a non-Wi-Fi connection, and
 * shows the reward-failure toast. A single MediaPlayer is created lazily and kept in the object.
 * Each request resets it, loads the raw resource by file descriptor and prepares it
 * asynchronously, and playback starts once preparation finishes. Requests are dropped while a clip
 * is still playing or when the UI language is one of the listed codes.
 */
package com.jalnoren.plugin.adbase.rewardvideo

import android.media.AudioManager
import android.media.MediaPlayer
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.android.base.BBModuleManager

/**
 * @des 激励视频播放失败声音播放
 * 根据不同国家语言的语音播放
 */
object RewardSoundPlayer {

    private var player: MediaPlayer? = null

    private fun playRaw(id: Int) {
        if (!isEnglish()) {
            return
        }
        try {
            // The player is built only once, and the prepared listener set here starts playback
            // after every later prepareAsync, so callers never call start themselves.
            val mediaPlayer = player ?: MediaPlayer().also {
                player = it
                it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                it.setOnPreparedListener { mp -> 
                    mp.start()
                }
            }

            // A new clip never interrupts the current one; the request is skipped.
            if (mediaPlayer.isPlaying) {
                return
            }
            mediaPlayer.reset()
            val afd = BBModuleManager.getContext().resources.openRawResourceFd(id)
            if (afd != null) {
                try {
                    mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                } finally {
                    // The descriptor is closed even if setDataSource throws; that exception
                    // reaches the outer catch, which only prints the stack trace.
                    afd.close()
                }
                mediaPlayer.prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        if (player?.isPlaying == true) {
            player?.pause()
        }
    }

    // 是否播放对应语言的音频
    private fun isEnglish(): Boolean {
        // For example, "de" returns false and playRaw returns at once; any other code, including
        // unknown ones, plays the clip.
        return when (UIUtil.getLanguage()) {
            "de", "it", "tr", "pl", "ms" -> false
            else -> true
        }
    }

    // 播放广告奖励失败音频
    fun playAdAwardFailed() {
        playRaw(R.raw.ad_award_failed)
    }

    // Toast 提示广告奖励失败
    fun showFailureToast() {
        ToastUtil.showToastShort(
            BBModuleManager.getContext().getString(R.string.reward_failure)
        )
    }

    // 播放无网音频
    fun playNoNet() {
        playRaw(R.raw.nonet)
    }

    // 播放不在 wifi 音频
    fun playNotWifi() {
        playRaw(R.raw.not_wifi)
    }
}
