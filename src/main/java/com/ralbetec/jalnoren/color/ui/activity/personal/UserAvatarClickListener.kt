/*
 * Avatar click listener that ignores clicks ClickUtils.isFastClick flags for clickInterval.
 * Otherwise it plays the click sound and opens an avatar popup for the given user ID and URL.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal

import android.view.View
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.avatar.UserAvatarPopup

/**
 * 头像点击监听。
 */
class UserAvatarClickListener(
    private val clickInterval: Long,
    private val activity: ColorPersonalActivity,
    private val userId: Int,
    private val avatarUrl: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickUtils.isFastClick(view, clickInterval)) {
            return
        }
        SoundManager.getInstance().playClick()
        UserAvatarPopup(activity, userId, avatarUrl).show()
    }
}
