/*
 * On each volume-change broadcast, reads the music-stream volume and posts the DEVICE_SILENT event
 * on KidsRxBus as true when that volume is 0. Any other volume posts false.
 */
package com.jalnoren.color.utils.sound

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.jalnoren.color.utils.rxbus.KidsEvent
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.ralbetec.android.base.BBModuleManager

/**
 * 系统音量变化监听，通知业务层设备是否静音（音量为 0）。
 */
class VolumeReceiver : BroadcastReceiver() {
    /**
     * Built from the module context on the first broadcast, not from the context passed to
     * onReceive.
     */
    val audioManager by lazy { BBModuleManager.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action.startsWith("android.media.VOLUME_CHANGED_ACTION")) {
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            KidsRxBus.postSticky(KidsEvent.DEVICE_SILENT, currentVolume == 0)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
