/*
 * Gives each avatar-page button state its enabled flag, label resource, text color and background
 * drawable, so callers set all four from one constant.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

import android.graphics.Color
import com.jalnoren.plugin.color.R

/**
 * 头像页底部按钮：选中的头像未使用时可点“使用”，已在使用时置灰
 */
enum class AvatarButtonState(
    val buttonEnable: Boolean,
    val textResId: Int,
    val textColor: Int,
    val buttonResId: Int
) {
    UnUse(true, R.string.color_dress_up_use, Color.WHITE, R.drawable.color_btn_dress_up_action),
    Used(false, R.string.color_dress_up_used, Color.DKGRAY, R.drawable.color_btn_dress_up_action_disabled)
}
