/*
 * Holds two MediaPlayer instances in one shared object: a looping background track guarded by a
 * private lock, and a one-off sound guarded by the object's own monitor through @Synchronized. The
 * background is driven through async wrappers that hand the work to a thread helper. Pausing,
 * resuming and releasing the background first act on the sound, outside the lock. The
 * resource-based play methods ignore a request while a sound is still playing, while playSoundFile
 * always replaces it. soundStarted is a flag that callers read and set.
 */
package app.rest

import android.content.Context
import android.media.MediaPlayer

import androidx.annotation.RawRes

import com.jalnoren.utils.log.KidsLogTag
import com.jalnoren.utils.log.KidsLogUtil
import com.jalnoren.utils.thread.KidsThreadUtil
import com.ralbetec.android.base.util.LogUtil

import java.io.IOException

object RestBgmPlayer {
    /**
     * Guards only bgmPlayer; soundPlayer uses the object monitor instead, so the two players can
     * be touched by different threads at the same time.
     */
    private val lock = Any()
    private var bgmPlayer: MediaPlayer? = null
    private var soundPlayer: MediaPlayer? = null
    /**
     * Set to true by playSoundWithListener and otherwise changed only through setSoundStarted;
     * nothing here clears it when a sound completes.
     */
    private var soundStarted = false

    fun pauseBgmAsync() {
        KidsThreadUtil.executeMore({ pauseBgm() }, "Rest#createBgmMediaPlayer")
    }

    /**
     * Fully stops and releases the sound, not just pauses it, before pausing the background, so a
     * later resumeBgm finds no sound to resume.
     */
    private fun pauseBgm() {
        stopSound()
        synchronized(lock) {
            bgmPlayer?.let {
                if (it.isPlaying) {
                    KidsLogUtil.i(KidsLogTag.Rest, "【休息页BGM】onPause 暂停bgm")
                    it.pause()
                }
            }
        }
    }

    @Synchronized
    fun isSoundPlaying(): Boolean {
        if (soundPlayer == null) {
            return false
        }
        return soundPlayer?.isPlaying ?: false
    }

    @Synchronized
    fun playSoundFile(path: String) {
        soundPlayer?.let {
            it.release()
            soundPlayer = null
        }
        soundPlayer = MediaPlayer()
        try {
            soundPlayer?.apply {
                setDataSource(path)
                prepare()
                start()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun stopSound() {
        pauseSound()
        soundPlayer?.release()
        soundPlayer = null
    }

    @Synchronized
    fun resumeSound() {
        soundPlayer?.start()
    }

    @Synchronized
    fun pauseSound() {
        soundPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
    }

    @Synchronized
    fun playSound(context: Context, resId: Int) {
        if (soundPlayer != null) {
            LogUtil.error("playSound " + soundPlayer!!.isPlaying)
            if (soundPlayer!!.isPlaying) return
            soundPlayer!!.release()
        }
        soundPlayer = MediaPlayer.create(context, resId)
        if (soundPlayer != null) {
            soundPlayer!!.start()
        }
    }

    @Synchronized
    fun playSoundWithListener(context: Context, resId: Int, listener: MediaPlayer.OnCompletionListener?) {
        if (soundPlayer != null) {
            LogUtil.error("playSound " + soundPlayer!!.isPlaying)
            if (soundPlayer!!.isPlaying) return
            soundPlayer!!.release()
        }
        soundPlayer = MediaPlayer.create(context, resId)
        soundPlayer?.setOnCompletionListener(listener)
        soundPlayer?.setOnErrorListener { player, what, extra -> onBgmError(listener, player, what, extra) }
        soundStarted = true
        soundPlayer?.start()
    }

    fun isSoundStarted(): Boolean {
        return soundStarted
    }

    fun resumeBgmAsync() {
        KidsThreadUtil.executeMore({ resumeBgm() }, "Rest#createBgmMediaPlayer")
    }

    private fun resumeBgm() {
        resumeSound()
        synchronized(lock) {
            bgmPlayer?.let {
                if (!it.isPlaying) {
                    KidsLogUtil.i(KidsLogTag.Rest, "【休息页BGM】onResume 播放bgm")
                    it.start()
                }
            }
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call the completion
     * listener a second time on its own.
     */
    private fun onBgmError(
        listener: MediaPlayer.OnCompletionListener?,
        player: MediaPlayer,
        what: Int,
        extra: Int
    ): Boolean {
        KidsLogUtil.e(KidsLogTag.Rest, "【音频播放】错误：code = %s", what)
        listener?.onCompletion(player)
        return true
    }

    fun playBgmAsync(context: Context, @RawRes resId: Int) {
        KidsThreadUtil.executeMore({ playBgm(context, resId) }, "Rest#createBgmMediaPlayer")
    }

    private fun playBgm(context: Context, resId: Int) {
        // A playing track is left alone, so repeated calls don't restart it; a paused one is
        // released and recreated from resId, so playing again after pauseBgm starts from the
        // beginning.
        synchronized(lock) {
            // 如果已经在播放，则不再执行播放操作
            bgmPlayer?.let {
                if (it.isPlaying) {
                    KidsLogUtil.i(KidsLogTag.Rest, "【休息页BGM】当前bgm正在播放")
                    return
                } else {
                    bgmPlayer?.release()
                    bgmPlayer = null
                }
            }
            bgmPlayer = MediaPlayer.create(context, resId)?.apply {
                isLooping = true
                start()
            }
        }
    }

    fun releaseBgmAsync() {
        KidsThreadUtil.executeMore({ releaseBgm() }, "Rest#createBgmMediaPlayer")
    }

    /**
     * Stops the sound first, then releases the background under the lock; both players are null
     * afterwards.
     */
    private fun releaseBgm() {
        stopSound()
        synchronized(lock) {
            bgmPlayer?.let {
                KidsLogUtil.i(KidsLogTag.Rest, "【休息页BGM】销毁bgm播放器")
                it.release()
                bgmPlayer = null
            }
        }
    }

    fun setSoundStarted(started: Boolean) {
        soundStarted = started
    }
}
