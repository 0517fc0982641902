/*
 * Samples one texture onto a quad, transformed by a matrix. There are two entry points,
 * onDrawFrame with an id and a matrix, and render with a TextureRenderParam. Each one sets up the
 * base render state first, binds the texture to unit 0 and then draws a four-vertex triangle
 * strip. Subclasses may replace only the vertex stage, because the fragment source is final.
 * onSurfaceCreated must run before either draw path.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.TextureRenderParam

/**
 * 纹理渲染着色器
 */
@Suppress("unused")
open class TextureShader : BaseShader2<TextureRenderParam>() {

    override fun getVertexSource(): String = """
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

    /**
     * Final, so every subclass, the flipped-Y shader included, outputs the sampled texel
     * unchanged.
     */
    final override fun getFragmentSource(): String = """
            precision mediump float;
            uniform sampler2D uTexture;
            varying vec2 vTexCoordinate;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoordinate);
            }
        """.trimIndent()

    open fun onSurfaceCreated() {
        initialize()
    }

    /**
     * Does not unbind the program after drawing, so the caller decides what stays active.
     */
    open fun onDrawFrame(textureId: Int, matrix: FloatArray) {
        render(matrix)
        program.setTexture(
            name = "uTexture",
            textureId = textureId,
            unit = 0
        )
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /**
     * Only passes through to onDrawFrame, so subclass overrides of onDrawFrame apply here as well.
     */
    fun draw(textureId: Int, matrix: FloatArray) = onDrawFrame(textureId, matrix)

    /**
     * The base render must run first, since the texture binding and the draw depend on the state
     * it sets up.
     */
    override fun render(param: TextureRenderParam) {
        super.render(param)
        program.setTexture("uTexture", param.texId, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
