/*
 * Hooks into a view's outline callback; getOutline leaves the outline untouched and returns
 * normally only when it receives null.
 */
package com.taldavex.magina.autolayout.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RadiusOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(v: View, outline: Outline?) {
        // Fails for any non-null outline.
        if (outline != null) {
            throw NullPointerException()
        }
    }
}
