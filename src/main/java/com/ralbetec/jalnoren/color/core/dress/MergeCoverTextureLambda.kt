/*
 * Draws the cover texture through the given line shader with the camera's identity matrix, with
 * premultiplied-alpha blending on only for that draw.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.shader.LineShader

internal class MergeCoverTextureLambda(
    private val textureShader: LineShader,
    private val coverTexId: Int,
    private val render: ModelPaintGLRender
) : () -> Unit {
    override fun invoke() {
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        textureShader.onDrawFrame(coverTexId, render.glCamera.identifyMatrix.values)
        // Blending is switched off again so later draws are not blended.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

}
