/*
 * Click listener that ignores taps repeating within the given interval and otherwise starts the
 * activity's completion save.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.view.View
import com.jalnoren.color.utils.ClickUtils

class InitListenerFastClickListener(
    val clickIntervalMillis: Long,
    val activity: ColorStickerEditActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickIntervalMillis)) {
            return
        }
        // 完成按钮保存
        activity.onCompleteSave()
    }
}
