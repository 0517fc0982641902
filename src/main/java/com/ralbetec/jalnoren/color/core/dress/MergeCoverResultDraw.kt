/*
 * A no-argument function object which, when invoked with the result frame buffer bound, clears
 * that buffer and copies the merged cover texture into it with alpha blending.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer

/**
 * 合成封面的最终draw
 */
internal class MergeCoverResultDraw(private val render: ModelPaintGLRender, private val mergeFrameBuffer: GLFrameBuffer) :
    () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        render.clearFrameBuffer()
        GLES20.glEnable(GLES20.GL_BLEND)
        // Premultiplied-alpha blending: the source colour is added unscaled and the destination is
        // kept in proportion to one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        render.commonFrameBufferShader.onDrawFrame(
            mergeFrameBuffer.getTextureId(),
            render.glCamera.reverseYMatrix.values
        )
        // Blending is switched off again so later draws on the same GL context start unblended.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

}
