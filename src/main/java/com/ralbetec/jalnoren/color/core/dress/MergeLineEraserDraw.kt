/*
 * Clears the bound frame buffer, then passes the texture of a separate buffer, mergeFrameBuffer,
 * through EraserLineShader with alpha blending.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.dress.shader.EraserLineShader
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer

/**
 * 最后再处理线条粗细橡皮擦
 */
internal class MergeLineEraserDraw(
    private val render: ModelPaintGLRender,
    private val eraserLineShader: EraserLineShader,
    private val mergeFrameBuffer: GLFrameBuffer
) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        // mergeFrameBuffer must not be the buffer being cleared here, because its texture is the
        // input, and reading and writing one texture at once is undefined in GL.
        render.clearFrameBuffer()
        eraserLineShader.run {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            onDrawFrame(mergeFrameBuffer.getTextureId())
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
