/*
 * Gives a frame layout a circular fill color behind its children, which can be set and cleared.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 头像容器：选中时显示圆形底色
 */
class AvatarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun setAvatarBackground(color: Int) {
        // Each call builds a new oval drawable, so on a non-square view the fill is an ellipse.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
        }
    }

    fun cleanBackground() {
        background = null
    }
}
