/*
 * Composites the texture of the line merge buffer onto whatever buffer is bound, using the
 * identity matrix and premultiplied-alpha blending.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer

/** 合成线稿的最终draw */
internal class MergeLineResultDraw(
    private val render: ModelPaintGLRender,
    private val mergeLineFrameBuffer: GLFrameBuffer
) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        // Unlike the other draws, nothing is cleared first, so the line result blends over the
        // bound buffer's existing contents.
        mergeLineFrameBuffer.run {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            render.commonFrameBufferShader.onDrawFrame(
                getTextureId(),
                render.glCamera.identifyMatrix.values
            )
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
