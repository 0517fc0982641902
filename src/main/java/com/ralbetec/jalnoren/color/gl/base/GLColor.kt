/*
 * Holds an RGBA color as four floats in 0..1 for OpenGL, converting to and from Android packed
 * ARGB ints and uploading as a vec4 uniform.
 */
package com.ralbetec.jalnoren.color.gl.base

import android.opengl.GLES20
import androidx.annotation.ColorInt

@JvmInline
value class GLColor(val values: FloatArray = FloatArray(4)) {

    val r: Float get() = values[0]
    val g: Float get() = values[1]
    val b: Float get() = values[2]

    fun setColor(@ColorInt color: Int) {
        values[0] = android.graphics.Color.red(color) / 255f
        values[1] = android.graphics.Color.green(color) / 255f
        values[2] = android.graphics.Color.blue(color) / 255f
        values[3] = android.graphics.Color.alpha(color) / 255f
    }

    @ColorInt
    fun toColor(): Int {
        // Each float is scaled back to 0..255 and masked to 8 bits, for example alpha 0.5 gives
        // 127 because 127.5 truncates.
        return android.graphics.Color.argb(
            (255 * values[3]).toInt() and 0xff,
            (255 * values[0]).toInt() and 0xff,
            (255 * values[1]).toInt() and 0xff,
            (255 * values[2]).toInt() and 0xff
        )
    }

    fun upload(loc: Int) {
        GLES20.glUniform4fv(loc, 1, values, 0)
    }

}
