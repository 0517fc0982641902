package com.jalnoren.world.business.base.ui.popup

/**
 * A CommonPopup button click; returning true dismisses the popup.
 */
fun interface OnButtonListener {
    fun onClick(popup: CommonPopup): Boolean
}
