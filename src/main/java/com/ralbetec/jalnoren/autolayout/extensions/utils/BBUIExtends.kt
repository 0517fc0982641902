/*
 * Reads custom view attributes and applies them to views. collectRadius turns the BBUI radius
 * attributes into a four-entry corner array. initAutoWidthAndHeight sizes a view's existing layout
 * params from the AutoView width and height attributes, scaled through AutoLayoutUtil.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils

import android.util.AttributeSet
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.R
import autolayout.AutoLayoutUtil

fun View.collectRadius(attrs: AttributeSet?): FloatArray {
    var array = floatArrayOf(0f, 0f, 0f, 0f) // left top right bottom

    context?.obtainStyledAttributes(attrs, R.styleable.BBUI)?.apply {
        // A single radius attribute wins over every per-side one. Otherwise vertical replaces top
        // and bottom, and horizontal replaces left and right, each pair independently. Example:
        // vertical 4 with left 2 gives [2, 4, 0, 4].
        if (hasValue(R.styleable.BBUI_bbui_radius)) {
            val r = getFloat(R.styleable.BBUI_bbui_radius, 0f)
            array = floatArrayOf(r, r, r, r)
        } else {
            if (hasValue(R.styleable.BBUI_bbui_radius_vertical)) {
                val r = getFloat(R.styleable.BBUI_bbui_radius_vertical, 0f)
                array[1] = r
                array[3] = r
            } else {
                array[1] = getFloat(R.styleable.BBUI_bbui_radius_top, 0f)
                array[3] = getFloat(R.styleable.BBUI_bbui_radius_bottom, 0f)
            }
            if (hasValue(R.styleable.BBUI_bbui_radius_horizontal)) {
                val r = getFloat(R.styleable.BBUI_bbui_radius_horizontal, 0f)
                array[0] = r
                array[2] = r
            } else {
                array[0] = getFloat(R.styleable.BBUI_bbui_radius_left, 0f)
                array[2] = getFloat(R.styleable.BBUI_bbui_radius_right, 0f)
            }
        }
        recycle()
    }
    return array
}

@JvmOverloads
fun View.initAutoWidthAndHeight(attrs: AttributeSet?, defaultWidth: Int = 20, defaultHeight: Int = 20) {
    context?.obtainStyledAttributes(attrs, R.styleable.AutoView)?.apply {
        val w = getInt(R.styleable.AutoView_auto_width, defaultWidth)
        val h = getInt(R.styleable.AutoView_auto_height, defaultHeight)
        // Recycling before the layout params are touched is fine, because only the two ints read
        // above are still needed.
        recycle()
        // Only layout params that are already set get changed, so a view without them keeps its
        // size. Example: auto_width 20 becomes AutoLayoutUtil.getUnitSize(20f), truncated to an
        // int.
        this@initAutoWidthAndHeight.layoutParams?.apply {
            width = AutoLayoutUtil.getUnitSize(w.toFloat()).toInt()
            height = AutoLayoutUtil.getUnitSize(h.toFloat()).toInt()
        }
    }
}
