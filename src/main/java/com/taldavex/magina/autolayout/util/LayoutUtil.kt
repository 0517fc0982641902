/*
 * Stateless size helpers: the scaling ones multiply by AutoLayout.getScale(null) and round with
 * roundSize, the text setters pass px without rounding, and the dp, RTL and margin helpers apply
 * no design scale at all.
 */
package com.taldavex.magina.autolayout.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldavex.magina.autolayout.AutoLayout
import kotlin.math.floor
import kotlin.math.roundToInt

/** Size helpers: rounding, design units to px by the unit scale, dp and px, RTL. */
class LayoutUtil {
    companion object {
        /**
         * Rounds halves upward: 2.5 gives 3 and -2.5 gives -2, since floor(-2.0) is -2.
         */
        fun roundSize(size: Float): Int = floor(size + 0.5f).toInt()

        fun toPixelSize(size: Float): Int = roundSize(size)

        /** Design units to px. */
        fun toPx(size: Float): Int = roundSize(size * AutoLayout.getScale(null))

        fun setTextUnitSize(view: TextView, unitSize: Float) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * AutoLayout.getScale(null))
        }

        @JvmStatic
        fun isRtl(view: View?): Boolean = view?.layoutDirection == View.LAYOUT_DIRECTION_RTL

        @JvmStatic
        fun getScaledSizeFloat(size: Float): Float = size * AutoLayout.getScale(null)

        @JvmStatic
        fun getScaledSize(size: Float): Int = roundSize(getScaledSizeFloat(size))

        @JvmStatic
        fun scaleSize(size: Float): Int = getScaledSize(size)

        @JvmStatic
        fun designPx(size: Float): Int = getScaledSize(size)

        @JvmStatic
        fun setTextSizeSL(view: TextView, size: Int) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getScaledSizeFloat(size.toFloat()))
        }

        /**
         * Uses the system resources' density rather than any context's.
         */
        @JvmStatic
        fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

        @JvmStatic
        fun pxToDp(px: Number): Float = px.toFloat() / Resources.getSystem().displayMetrics.density

        @JvmStatic
        fun setMargin(view: View, start: Float, top: Float) {
            // Params without margins leave the call doing nothing; the values are raw px rounded
            // by roundToInt, with no design scaling.
            val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            lp.marginStart = start.roundToInt()
            lp.topMargin = top.roundToInt()
            // Reassigning the params is what makes the view request a new layout.
            view.layoutParams = lp
        }
    }
}
