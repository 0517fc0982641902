package com.jalnoren.world.component.util.base.sound

import android.media.MediaPlayer
import com.jalnoren.world.component.util.base.log.ILog
import com.jalnoren.world.component.util.base.log.KidsLogTag

/**
 * Kids 项目媒体播放工具。
 *
 * 封装 Android [android.media.MediaPlayer] 的创建逻辑。
 *
 * 继承 [ILog] 接口，具备日志输出能力。
 */
object KidsMediaUtil : ILog {

    override val logTag: KidsLogTag
        get() = KidsLogTag.Audio
    override val logSubTag: String
        get() = "Media"

    /**
     * 创建一个新的 [MediaPlayer] 实例并输出日志。
     *
     * @return 新创建的 MediaPlayer
     */
    @JvmStatic
    fun createPlayer(): MediaPlayer {
        val mediaPlayer = MediaPlayer()
        // This hash code matches the one logged when a player is released, so creation and release
        // pair up in the log.
        logD("创建: ${mediaPlayer.hashCode()}")
        return mediaPlayer
    }

}
