/*
 * Fills the quad with one solid color, transforming positions by uMatrix. The shader has no
 * texture coordinate attribute, so the base render skips it.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.ColorRenderParam
import com.ralbetec.jalnoren.color.gl.base.GLColor

class ColorShader : BaseShader2<ColorRenderParam>() {
    
    /**
     * One GLColor is reused, and each render overwrites its values from param.color before
     * uploading them to uColor.
     */
    private val color = GLColor()
    
    override fun getVertexSource(): String = """
        precision highp float;
        attribute vec4 aPosition;
        uniform mat4 uMatrix;
        void main() {
            gl_Position = uMatrix * aPosition;
        }
    """.trimIndent()
    
    override fun getFragmentSource(): String = """
        precision highp float;
        uniform vec4 uColor;
        void main() {
            gl_FragColor = uColor;
        }
    """.trimIndent()
    
    override fun render(param: ColorRenderParam) {
        super.render(param)

        val colorValue = param.color
        color.setColor(colorValue)
        program.glUniform4fv("uColor", color.values)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.useProgram(false)
    }
}
