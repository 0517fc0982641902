/*
 * Plays the shared click sound through SoundManager; @JvmStatic lets Java call
 * ViewClickEffect.onClick directly.
 */
package unnamed

import android.view.View
import com.jalnoren.color.utils.sound.SoundManager

/**
 * 按钮点击效果：点击音
 */
object ViewClickEffect {
    @JvmStatic
    fun onClick(view: View) {
        SoundManager.getInstance().playClick()
    }
}
