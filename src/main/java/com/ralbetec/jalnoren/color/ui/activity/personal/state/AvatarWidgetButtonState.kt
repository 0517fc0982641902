/*
 * Gives each pendant-page button state its enabled flag, label, text color and background in one
 * constant.
 */
package com.ralbetec.jalnoren.color.ui.activity.personal.state

import android.graphics.Color
import com.jalnoren.plugin.color.R

/**
 * 挂件页底部按钮：UnSuspend 未佩戴（点击佩戴），InSuspend 已佩戴（点击取下），None 未选挂件（置灰）
 */
enum class AvatarWidgetButtonState(
    val buttonEnable: Boolean,
    val textResId: Int,
    val textColor: Int,
    val buttonResId: Int
) {
    UnSuspend(true, R.string.color_dress_up_wear, Color.WHITE, R.drawable.color_btn_dress_up_action),
    InSuspend(true, R.string.color_dress_up_take_off, Color.WHITE, R.drawable.color_btn_dress_up_action),
    /**
     * None reuses the wear label but is disabled, with grey text and the disabled drawable.
     */
    None(false, R.string.color_dress_up_wear, Color.DKGRAY, R.drawable.color_btn_dress_up_action_disabled)
}
