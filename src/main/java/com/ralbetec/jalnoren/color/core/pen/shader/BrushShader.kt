package com.ralbetec.jalnoren.color.core.pen.shader

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.params.BrushRenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2

/**
 * 画笔Shader：把画笔贴图按透明度画到笔触FBO
 */
class BrushShader : BaseShader2<BrushRenderParam>() {
    override fun getVertexSource() = """
            precision highp float;
            attribute vec4 aPosition;
            attribute vec2 aTextureCoordinate;
            uniform mat4 uMatrix;
            varying vec2 vTexCoordinate;
            void main() {
                gl_Position = uMatrix * aPosition;
                vTexCoordinate = aTextureCoordinate;
            }
        """.trimIndent()

    override fun getFragmentSource() = """
            precision mediump float;
            uniform sampler2D uBrushTexture;
            uniform float uAlpha;
            varying vec2 vTexCoordinate;
            void main() {
                gl_FragColor = texture2D(uBrushTexture, vTexCoordinate) * uAlpha;
            }
        """.trimIndent()

    override fun render(param: BrushRenderParam) {
        super.render(param)
        program.setTexture("uBrushTexture", param.brushTexId, 0)
        program.glUniform1f("uAlpha", param.alpha)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.useProgram(false)
    }
}
