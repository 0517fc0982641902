package com.ralbetec.jalnoren.color.util

import android.view.View
import android.view.ViewTreeObserver

/** Runs [block] once, after the view's next layout pass (its size and place are then known). */
fun View.onceGlobalLayoutListener(block: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}
