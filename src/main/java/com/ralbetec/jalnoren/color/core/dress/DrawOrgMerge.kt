/*
 * Clears the current target, then draws the merge frame buffer's texture through the renderer's
 * common shader with premultiplied-alpha blending and the Y-reversed matrix, as a no-argument
 * callable.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer

internal class DrawOrgMerge(
    private val render: ModelPaintGLRender,
    private val mergeFrameBuffer: GLFrameBuffer,
) : () -> Unit {

    override fun invoke() {
        render.clearFrameBuffer()
        GLES20.glEnable(GLES20.GL_BLEND)
        // Color = SRC_COLOR * ONE + DST_COLOR * (1-SRC_ALPHA)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        render.commonFrameBufferShader.onDrawFrame(
            mergeFrameBuffer.getTextureId(),
            render.glCamera.reverseYMatrix.getValues()
        )
        // Blending is turned off again so later draws on this GL context do not inherit it.
        GLES20.glDisable(GLES20.GL_BLEND)
    }
}
