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
        // With no view there is no scale to look up, so the value comes back unscaled.
        view ?: run {
            if (!TextUtils.isEmpty("getUnitSize, v=null")) {
                Log.d("AutoLayout", "getUnitSize, v=null")
            }
            return displayValue
        }

        // A given scaleKey wins; otherwise an IAutoListener view supplies its own key and other
        // views use the empty key. Scale 1.5 with displayValue 20 gives 30.
        val scaledValue = AutoLayout.get(view).getScale(scaleKey ?: if (view is IAutoListener) {
            view.getScaleAllKey()
        } else {
            ""
        }) * displayValue
        return scaledValue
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

        // Unlike getUnitSize, no caller key is accepted; the key comes only from the view.
        val scaledValue = AutoLayout.get(view).getScale(if (view is IAutoListener) {
            view.getScaleAllKey()
        } else {
            ""
        }) * displayValue

        return scaledValue
    }

    /**
     * Sets the scaled height, margins and padding of a view.
     * Bit 0x08 of [mpFlag] drops [margin], bit 0x10 drops [padding].
     */
    @JvmStatic
    fun setViewMarginPadding(
        v: View?, height: Float, margin: RectF?, padding: RectF?, mpFlag: Int) {
        val mpFlag1 = mpFlag
        var margin1 = margin
        var padding1 = padding
        if (mpFlag1 and 0x08 != 0) margin1 = null
        if (mpFlag1 and 0x10 != 0) padding1 = null

        v ?: run {
            if (TextUtils.isEmpty("setViewMP, v=null")) return@setViewMarginPadding
            Log.d("AutoLayout", "setViewMP, v=null")
            return
        }
        var lp = v.layoutParams
        if (lp == null) {
            // Fresh MarginLayoutParams stand in when the view has none, so margins can still
            // apply.
            lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val scaleAllKey = if (v is IAutoListener) {
            v.getScaleAllKey()
        } else {
            ""
        }

        // Positive heights are scaled and truncated: 45 at scale 1.5 gives 67. Other values keep
        // only MATCH_PARENT or WRAP_CONTENT; zero leaves the height unchanged.
        if (height > 0) {
            lp.height = getUnitSize(v, height, scaleAllKey).toInt()
        } else {
            val height1 = height.toInt()
            when (height1) {
                ViewGroup.LayoutParams.FILL_PARENT -> lp.height = height1
                ViewGroup.LayoutParams.WRAP_CONTENT -> lp.height = height1
            }
        }

        if (lp is ViewGroup.MarginLayoutParams && margin1 != null) {
            // Each side is rounded before scaling, then truncated: 10.6 at scale 1.5 becomes 11,
            // then 16.
            val left = margin1.left.roundToInt()
            val top = margin1.top.roundToInt()
            val right = margin1.right.roundToInt()
            val bottom = margin1.bottom.roundToInt()
            val scale = AutoLayout.get(v).getScale(scaleAllKey)
            lp.setMargins((left * scale).toInt(), (top * scale).toInt(), (right * scale).toInt(), (bottom * scale).toInt())
            v.layoutParams = lp
        }

        if (padding1 != null) {
            val left = padding1.left.roundToInt()
            val top = padding1.top.roundToInt()
            val right = padding1.right.roundToInt()
            val bottom = padding1.bottom.roundToInt()
            val scale = AutoLayout.get(v).getScale(scaleAllKey)
            v.setPadding((left * scale).toInt(), (top * scale).toInt(), (right * scale).toInt(), (bottom * scale).toInt())
        }
        // Reassigning the params applies a height change even when margins were skipped.
        v.layoutParams = lp
    }
}
