/*
 * Sizes the view's width to match its drawable's aspect ratio at the current height. It does this
 * on every size change and every new drawable, by rewriting the layout params width.
 */
package com.jalnoren.plugin.adbase.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import kotlin.jvm.JvmOverloads

class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The new height is only known here, so the width is derived again from it.
        adjustWidthToRatio()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        adjustWidthToRatio()
    }

    /**
     * 根据图片比例和已有的布局高度算出应该的“显示宽度”，
     * 然后把它写到 LayoutParams.width，最终的 ImageView 宽度也就被固定下来。
     */
    fun adjustWidthToRatio() {
        val d = drawable ?: return
        // Drawables with no intrinsic size, such as plain colors, report -1, so a non-positive
        // size leaves the width untouched.
        val intrinsicWidth = d.intrinsicWidth.takeIf { it > 0 } ?: return
        val intrinsicHeight = d.intrinsicHeight.takeIf { it > 0 } ?: return

        val availableHeight = height - paddingTop - paddingBottom
        if (availableHeight <= 0) return

        // Example: height 200 with 10 top and 10 bottom padding gives 180; a 400x300 drawable
        // gives 180*400/300 = 240, and 8 left plus 8 right padding makes 256.
        val newContentWidth = (availableHeight.toFloat() * intrinsicWidth / intrinsicHeight).toInt()
        val targetViewWidth = newContentWidth + paddingLeft + paddingRight

        val lp: ViewGroup.LayoutParams = layoutParams ?: return
        // Writing only on change stops the loop: the layout this triggers calls onSizeChanged
        // again, the same width comes out, and no further layout is requested.
        if (lp.width != targetViewWidth) {
            lp.width = targetViewWidth
            requestLayout()
        }
    }

}
