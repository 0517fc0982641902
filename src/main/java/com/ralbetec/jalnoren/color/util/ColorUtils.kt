package com.ralbetec.jalnoren.color.util

import android.graphics.Color

// Colour shades for the palette's brightness slider (ColorSlider), written from its callers.
object ColorUtils {

    /**
     * The shade of [color] at [value] in 0..1: 0 is black, 0.5 the colour itself, 1 white
     * (linear blend on each channel; alpha kept).
     */
    @JvmStatic
    fun colorAtValue(color: Int, value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        val (target, t) = if (v < 0.5f) 0 to (0.5f - v) * 2f else 255 to (v - 0.5f) * 2f
        fun mix(c: Int) = (c + (target - c) * t).toInt()
        return Color.argb(Color.alpha(color), mix(Color.red(color)), mix(Color.green(color)), mix(Color.blue(color)))
    }
}
