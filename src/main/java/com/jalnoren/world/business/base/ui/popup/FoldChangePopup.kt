/*
 * A preset no-picture CommonPopup with both buttons. Confirm runs callback and then returns true,
 * so the popup dismisses, while cancel has no listener and simply dismisses.
 */
package com.jalnoren.world.business.base.ui.popup

import android.app.Activity
import android.view.Gravity
import com.jalnoren.resource.R

class FoldChangePopup(activity: Activity, val callback: () -> Unit) : CommonPopup(activity, false) {
    init {
        title = activity.getString(R.string.fold_popup_title)
        contentGravity = Gravity.START
        content = activity.getString(R.string.fold_popup_content)
        confirmText = activity.getString(R.string.fold_popup_btn_confirm)
        cancelText = activity.getString(R.string.fold_popup_btn_cancel)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        confirmListener = OnButtonListener { callback.invoke(); true }
    }
}
