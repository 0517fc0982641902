/*
 * Clears the frame buffer to opaque white, then draws the snapshot texture and finally the given
 * texture over it, using premultiplied-alpha blending.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20

internal class GenerateBitmapLambda(private val render: ModelPaintGLRender, private val textureId: Int) :
    () -> Unit {
    override fun invoke() {
        render.run {
            clearFrameBuffer(1f, 1f, 1f, 1f)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            val snapshotTexId = resHelper.getSnapshotTextureId()
            // An id of zero or less means there is no snapshot, so only the given texture is drawn
            // over white.
            if (snapshotTexId > 0) {
                lineShader.onDrawFrame(snapshotTexId, reverseYMatrix)
            }
            commonFrameBufferShader.onDrawFrame(textureId, reverseYMatrix)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
