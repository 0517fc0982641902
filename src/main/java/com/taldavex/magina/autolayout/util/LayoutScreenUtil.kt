/*
 * Scales raw size values by a per-view factor from AutoLayout.get(view).getScale, using the view's
 * scale key when it implements IAutoListener and an empty key otherwise. getUnitSize and the Int
 * extension return the scaled value as a Float, or the unscaled value for a null view.
 * setViewMarginPadding uses the same factor to set a view's height, margins and padding, creating
 * wrap-content margin params when the view has none.
 */
package com.taldavex.magina.autolayout.util

import android.graphics.RectF
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.taldavex.magina.autolayout.AutoLayout
import com.taldavex.magina.autolayout.listener.IAutoListener
import kotlin.math.roundToInt

object LayoutScreenUtil {

    /**
     * get scaled size.
     * @param displayValue size to display
     * @param view caller
     */
    @JvmStatic
    fun getUnitSize(view: View?, displayValue: Float, scaleKey: String?): Float {
        view ?: run {
            if (!TextUtils.isEmpty("getUnitSize, v=null")) {
                Log.d("AutoLayout", "getUnitSize, v=null")
            }
            return displayValue
        }

        // An explicit scaleKey wins, and the view's own key or the empty key applies only when it
        // is null. Example: scale 1.5 and displayValue 10 give 15.
        return AutoLayout.get(view).getScale(scaleKey ?: if (view is IAutoListener) {
            view.getScaleAllKey()
        } else {
            ""
        }) * displayValue
    }

    /**
     * get scaled size.
     * @param view caller
     */
    @JvmStatic
    fun Int.getScaledInt(view: View?): Float {
        val displayValue = this@getScaledInt
        view ?: run {
            if (!TextUtils.isEmpty("getUnitSize, v=null")) {
                Log.d("AutoLayout", "getUnitSize, v=null")
            }
            return displayValue.toFloat()
        }

        // Unlike getUnitSize, this takes no key argument, so the key always comes from the view.
        return AutoLayout.get(view).getScale(if (view is IAutoListener) {
            view.getScaleAllKey()
        } else {
            ""
        }) * displayValue
    }

    /**
     * Sets the scaled height, margins and padding of a view.
     * Bit 0x08 of [mpFlag] drops [margin], bit 0x10 drops [padding].
     */
    @JvmStatic
    fun setViewMarginPadding(
        v: View?, height: Float, margin: RectF?, padding: RectF?, mpFlag: Int) {
        var effectiveMargin = margin
        var effectivePadding = padding
        // Example: mpFlag 0x18 sets both bits, so neither margin nor padding is applied, while
        // 0x08 alone still applies padding.
        if (mpFlag and 0x08 != 0) effectiveMargin = null
        if (mpFlag and 0x10 != 0) effectivePadding = null

        v ?: run {
            if (TextUtils.isEmpty("setViewMP, v=null")) return@setViewMarginPadding
            Log.d("AutoLayout", "setViewMP, v=null")
            return
        }
        var lp = v.layoutParams
        if (lp == null) {
            lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val scaleAllKey = if (v is IAutoListener) {
            v.getScaleAllKey()
        } else {
            ""
        }

        // Positive heights are scaled and truncated. Zero, and any negative value other than the
        // two special constants, leaves lp.height unchanged.
        if (height > 0) {
            lp.height = getUnitSize(v, height, scaleAllKey).toInt()
        } else {
            val intHeight = height.toInt()
            when (intHeight) {
                ViewGroup.LayoutParams.FILL_PARENT -> lp.height = intHeight
                ViewGroup.LayoutParams.WRAP_CONTENT -> lp.height = intHeight
            }
        }

        // Margins are applied only when the params support them, which newly created params always
        // do.
        if (lp is ViewGroup.MarginLayoutParams && effectiveMargin != null) {
            // Each edge is rounded before scaling and truncated after: a left of 2.6 at scale 1.5
            // becomes 3, then 4.
            val left = effectiveMargin.left.roundToInt()
            val top = effectiveMargin.top.roundToInt()
            val right = effectiveMargin.right.roundToInt()
            val bottom = effectiveMargin.bottom.roundToInt()
            val scale = AutoLayout.get(v).getScale(scaleAllKey)
            lp.setMargins((left * scale).toInt(), (top * scale).toInt(), (right * scale).toInt(), (bottom * scale).toInt())
            v.layoutParams = lp
        }

        if (effectivePadding != null) {
            val left = effectivePadding.left.roundToInt()
            val top = effectivePadding.top.roundToInt()
            val right = effectivePadding.right.roundToInt()
            val bottom = effectivePadding.bottom.roundToInt()
            val scale = AutoLayout.get(v).getScale(scaleAllKey)
            v.setPadding((left * scale).toInt(), (top * scale).toInt(), (right * scale).toInt(), (bottom * scale).toInt())
        }
        // This assignment also attaches newly created params and applies the height change when no
        // margin was set.
        v.layoutParams = lp
    }
}
