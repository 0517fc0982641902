package com.jalnoren.world.component.util.base.sound

import android.content.Context
import com.jalnoren.world.component.util.base.log.KidsLog
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Plays [player]'s raw sound on the SOUNDS thread; its callback hears true when a non-looping play
 * ends and false when the play fails or was stopped first.
 */
class PlaySoundRunnable(private val loop: Boolean, private val player: KidsSoundUtil.Player) : Runnable {
    override fun run() {
        if (player.stopped) {
            player.onFinished?.onComplete(false)
            return
        }
        val mediaPlayer = player.mediaPlayer
        try {
            mediaPlayer.reset()
            BBHelper.getAppContext().resources.openRawResourceFd(player.soundId).use {
                mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
            mediaPlayer.isLooping = loop
            mediaPlayer.setOnCompletionListener { player.onFinished?.onComplete(true) }
            mediaPlayer.setOnErrorListener { _, _, _ ->
                player.onFinished?.onComplete(false)
                true
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            KidsLog.reportThrowable(e, false)
            player.onFinished?.onComplete(false)
        }
    }
}

/** Stops every play kept under [context]'s key (its toString() when it is a Context). */
class ReleaseSoundsRunnable(private val context: Any, @Suppress("unused") private val which: Int) : Runnable {
    override fun run() {
        val key: Any = if (context is Context) context.toString() else context
        val players = KidsSoundUtil.playersByContext.remove(key) ?: return
        for (player in players) {
            player.stopped = true
            try {
                if (player.mediaPlayer.isPlaying) player.mediaPlayer.stop()
            } catch (e: Exception) {
                KidsLog.reportThrowable(e, false)
            }
            player.onFinished?.onComplete(false)
        }
    }
}
