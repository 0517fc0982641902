package com.ralbetec.jalnoren.color.ui.activity.main

internal class ColorMainActivityClearPendingPopupShow(private val activity: ColorMainActivity) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        // When the new-user flow ends, however it ends, clears the pending flag so it does not stay set.
        activity.pendingPopupShow = false
    }
}
