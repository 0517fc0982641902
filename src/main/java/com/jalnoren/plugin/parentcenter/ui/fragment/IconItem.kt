/*
 * Holds one contact icon: an image URL or a drawable resource (0 means none), plus a replaceable
 * click listener.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.view.View

class IconItem(
    val imageUrl: String? = null,
    val iconRes: Int = 0,
    var clickListener: View.OnClickListener?
) {
    fun setOnClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
