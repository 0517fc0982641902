/*
 * Keeps a process-wide registry of IImage objects and a shared playing flag. pauseAll and
 * resumeAll flip the flag and forward pause or play to every registered image.
 */
package com.jalnoren.world.component.util.image

import com.jalnoren.world.component.util.base.KidsUtil
import java.util.concurrent.CopyOnWriteArrayList

object ImageController {

    /**
     * A copy-on-write list lets images be added or removed while forEach walks a snapshot.
     */
    @JvmField
    val images = CopyOnWriteArrayList<IImage>()

    var playing = true

    @JvmStatic
    fun canPlay(): Boolean {
        // Both the local flag and KidsUtil.canPlayAnimation must allow playback.
        return playing && KidsUtil.canPlayAnimation
    }

    fun pauseAll() {
        playing = false
        images.forEach {
            it.pause()
        }
    }

    fun resumeAll() {
        playing = true
        images.forEach {
            it.play()
        }
    }

    interface IImage {
        fun pause()
        fun play()
    }


}
