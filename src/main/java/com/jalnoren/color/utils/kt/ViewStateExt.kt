package com.jalnoren.color.utils.kt

import android.view.View

// Written from the dress-up mall's callers: a tab underline shown as the selected one, a button or
// an empty view shown in the enabled state.

fun View.setSelectedState(selected: Boolean) {
    isSelected = selected
    setVisible(selected)
}

fun View.setViewState(enabled: Boolean) {
    isEnabled = enabled
    visibility = View.VISIBLE
}
