/*
 * Handles publish taps: it ignores repeats flagged by ClickUtils.isFastClick, plays a click sound,
 * then passes the popup's ivPublish view to handlePublish.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.view.View
import com.jalnoren.color.utils.ClickUtils
import unnamed.ClickSoundPlayer

/**
 * 发布点击
 */
class PublishClickListener(private val clickInterval: Long, private val popup: DrawCompletePopup) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) {
            return
        }
        ClickSoundPlayer.play(v)
        popup.handlePublish(popup.binding.ivPublish)
    }
}
