/*
 * Handles a tap on the delete control. It drops taps closer together than clickInterval, plays a
 * click sound, reports a click event and opens the delete confirmation popup with
 * ConfirmDeleteAction as its confirm callback.
 */
package com.ralbetec.jalnoren.color.ui.activity.creation

import android.view.View
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.color.AioClickPoint
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.sound.SoundManager
import com.ralbetec.jalnoren.color.ui.popup.CreationDeletePopup

/** 删除事件类 */
class DeleteClickListener(private val clickInterval: Long, private val activity: ColorCreationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtils.isFastClick(v, clickInterval)) return
        SoundManager.getInstance().playClick()
        // The follow button's listener reports this same event constant.
        val event = AiolosEvent.COMMUNITY_CREATION_DEL_FOLLOW_CLICK
        AioClickPoint(event).report()
        CreationDeletePopup.show(activity, ConfirmDeleteAction(activity))
    }
}
