/*
 * A plain View that paints one fixed color over its whole area. With a radius of zero it uses a
 * simple background color. With any other radius it builds a drawable with that same radius on all
 * four corners. The radius setter reapplies the background, so a change shows at once.
 */
package com.jalnoren.world.business.base.util.eye

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.world.component.util.base.drawable.DrawableBuilder

/**
 * @Desc 护眼模式视图
 */
@SuppressLint("ViewConstructor")
class EyeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    var radius = 0f
        set(value) {
            field = value
            updateBackground()
        }

    init {
        updateBackground()
    }

    private fun updateBackground() {
        if (radius == 0f) {
            setBackgroundColor(0x408C5600)
        } else {
            setBackground(
                DrawableBuilder().apply {
                    solidColor = 0x408C5600
                    topLeftRadius = radius
                    topRightRadius = radius
                    bottomLeftRadius = radius
                    bottomRightRadius = radius
                }.build()
            )
        }
    }
}
