/*
 * Clears the activity's popup-chain running flag when invoked as a plain callback.
 */
package com.ralbetec.jalnoren.color.ui.activity.main

/**
 * 将 [ColorMainActivity.popupChainRunning] 重置为 false。
 */
internal class PopupChainRunningReset(private val activity: ColorMainActivity) : () -> Unit {
    override fun invoke() {
        activity.popupChainRunning = false
    }
}
