/*
 * Keeps one shared SoundPool for paint-tool sounds that are loaded from raw resource ids and
 * played at a volume scaled by the device's music-stream level. initSound either plays a sample
 * that is already loaded or starts a load. The completion callback then records the sample and
 * plays it only if the sound is still marked pending. The maps are keyed by resource id, except
 * loadListeners, which is keyed by the sample id that load returns. The brush and spray methods
 * only change the volume of a stream that is already playing, and the stop methods clear pending
 * marks so a load that finishes later stays silent.
 */
package com.ralbetec.jalnoren.color.core.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool

import com.jalnoren.color.managers.UserManager
import com.ralbetec.android.base.BBModuleManager

object PaintSoundManager {

    /**
     * The pool is built on first use and allows at most two streams at once.
     */
    private val soundPoolLazy = lazy {
        SoundPool.Builder()
            .setMaxStreams(2)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            .build()
    }

    private val audioManagerLazy = lazy {
        BBModuleManager.getContext()
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private val audioManager: AudioManager
        get() = audioManagerLazy.value

    val soundPool: SoundPool
        get() = soundPoolLazy.value

    /**
     * This is read again on every call, so a change to the user setting takes effect right away.
     */
    private val isMuted: Boolean
        get() = !UserManager.isSoundOn()

    private val loadedSoundIds = HashMap<Int, Int>()
    /**
     * Holds the last stream id that play returned for each resource id. Stopping a stream does not
     * remove its entry.
     */
    private val streamIds = HashMap<Int, Int>()
    private val loadingSounds = HashMap<Int, Boolean>() // 防止重复加载同一个音效
    private val pendingSounds = HashMap<Int, Boolean>() // 记录哪些音效等待播放
    /**
     * This map is keyed by sample id because the load callback reports only the sample id.
     */
    private val loadListeners = HashMap<Int, SoundLoadListener>()

    /**
     * 初始化音效：未加载则开始加载，加载完成后播放；已加载则直接播放
     */
    fun initSound(soundId: Int, percent: Float, loop: Boolean) {
        if (soundId <= 0 || isMuted) return

        // 如果正在加载这个音效，不重复加载
        if (loadingSounds.containsKey(soundId) && loadingSounds[soundId] == true) {
            return
        }

        // 标记这个音效正在等待播放
        pendingSounds[soundId] = true

        // 如果已经加载完成，直接播放
        if (loadedSoundIds.containsKey(soundId)) {
            val loadedId = loadedSoundIds[soundId]
            // If the map holds no value, -1 is passed as the sample id.
            playSound(soundId, loadedId ?: -1, percent, loop)
            return
        }

        // 开始加载
        val sampleId = soundPool.load(BBModuleManager.getContext(), soundId, 1)
        loadListeners[sampleId] = SoundLoadListener(soundId, percent, loop)

        // 标记正在加载
        loadingSounds[soundId] = true

        // 设置完成监听器
        soundPool.setOnLoadCompleteListener { pool, loadedId, status ->
            loadListeners.remove(loadedId)?.onLoadComplete(pool, loadedId, status)
        }
    }

    /**
     * 调整画笔音效的音量
     * @param percent 音量倍数
     */
    fun playBrushSound(soundId: Int, percent: Float) {
        if (soundId <= 0 || isMuted || !streamIds.containsKey(soundId)) return
        val streamId = streamIds[soundId]?:return
        try {
            val audioMgr = audioManager
            // With the music level at 7 of 15 the ratio is about 0.47. A percent of 1.5 gives
            // about 0.70, and a percent of 3 gives 1.4, which is capped to 1.
            val volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f /
                    audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val finalVolume = (volume * percent).coerceAtMost(1f)
            // This only changes the volume of a stream that already exists. Nothing plays until
            // initSound has played the sound.
            soundPool.setVolume(streamId, finalVolume, finalVolume)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按系统音量调整喷枪音效的音量
     */
    fun playSpraySound(soundId: Int) {
        if (soundId <= 0 || isMuted || !streamIds.containsKey(soundId)) return
        val streamId = streamIds[soundId]?:return
        try {
            val audioMgr = audioManager
            val volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f /
                    audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // No extra factor is applied here, so the value stays within 0..1 without a cap.
            soundPool.setVolume(streamId, volume, volume)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopAllBrushSound() {
        // The stream entries stay in the map. Clearing pendingSounds keeps loads still in flight
        // from starting playback.
        streamIds.forEach { (_, streamId) ->
            stopStream(streamId)
        }
        pendingSounds.clear()
    }

    fun stopBrushSound(soundId: Int){
        if (soundId <= 0) return
        // The pending mark is cleared only when a stream was recorded for this id.
        streamIds[soundId]?.let { streamId ->
            stopStream(streamId)
            // 清除等待播放状态，防止后续误播放
            pendingSounds.remove(soundId)
        }
    }

    /**
     * 停止指定的音频流
     * @param streamId 音频流ID
     */
    private fun stopStream(streamId: Int) {
        // Also stops streams while muted.
        if (streamId > 0) {
            try {
                soundPool.stop(streamId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // The pool itself stays built, so initSound can load sounds again after this.
        try {
            streamIds.forEach { (_, streamId) ->
                soundPool.stop(streamId)
            }
            streamIds.clear()

            loadedSoundIds.forEach { (_, loadedSoundId) ->
                soundPool.unload(loadedSoundId)
            }
            loadedSoundIds.clear()
            loadingSounds.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理音效加载完成的监听器
     */
    private class SoundLoadListener(
        private val soundId: Int,
        private val volume: Float,
        private val loop: Boolean
    ) : SoundPool.OnLoadCompleteListener {
        override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            // Status 0 means the sample loaded. Any other status clears the loading flag.
            if (status != 0) {
                // Resetting the flag lets a later initSound call try the load again.
                loadingSounds[soundId] = false
                return
            }
            loadedSoundIds[soundId] = sampleId
            loadingSounds[soundId] = false

            // If a stop cleared the pending mark, the sample stays loaded and the next initSound
            // plays it directly.
            if (pendingSounds.containsKey(soundId) && pendingSounds[soundId] == true) {

                playSound(soundId, sampleId, volume, loop)
                // SoundPool keeps a single load listener, and each initSound call replaces it. It
                // is removed once no load is outstanding.
                if (loadListeners.isEmpty()) soundPool?.setOnLoadCompleteListener(null)
            }
        }
    }

    /**
     * 播放已加载的音效
     */
    private fun playSound(soundId: Int, loadedSoundId: Int, volume: Float, loop: Boolean) {
        if (soundId <= 0 || isMuted) return

        // 停止所有之前的画笔音效
        streamIds.forEach { (_, streamId) ->
            stopStream(streamId)
        }
        try {
            val audioMgr = audioManager
            // For example, level 10 of 15 with volume 1.2 gives 0.8.
            val finalVolume = (audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f /
                    audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume)
                .coerceAtMost(1f)
            val streamId = soundPool.play(
                loadedSoundId,
                finalVolume,
                finalVolume,
                0,
                if (loop) -1 else 0,
                1f
            )
            streamIds[soundId] = streamId
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The pending mark is removed even if play throws.
            pendingSounds.remove(soundId)
        }
    }
}
