package com.ralbetec.jalnoren.color.ui.activity.main

internal class ColorMainActivityOnActivityCreated6Lambda2(private val activity: ColorMainActivity) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        // On failure, clears the pending flag so it does not stay set.
        activity.pendingPopupShow = false
    }
}
