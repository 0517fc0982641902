package com.jalnoren.world.business.base.ui.popup

import android.app.Activity

/**
 * Shows one LoadingPopup at a time over an activity, with [loadingText] as its message.
 */
class LoadingPopupManager {
    @JvmField
    var loadingText: String? = null
    private var popup: LoadingPopup? = null

    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        hide()
        popup = LoadingPopup(activity).also {
            it.message = loadingText?.takeIf { text -> text.isNotEmpty() }
            it.show()
        }
    }

    fun hide() {
        popup?.dismiss()
        popup = null
    }

    fun dismiss() = hide()
}
