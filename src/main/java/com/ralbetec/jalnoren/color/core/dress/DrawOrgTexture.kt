/*
 * Draws texture orgTexId over the current target with the given LineShader and premultiplied-alpha
 * blending, without clearing first.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.shader.LineShader

internal class DrawOrgTexture(
    private val textureShader: LineShader,
    private val orgTexId: Int,
    private val render: ModelPaintGLRender,
) : () -> Unit {

    override fun invoke() {
        GLES20.glEnable(GLES20.GL_BLEND)
        // Color = SRC_COLOR * ONE + DST_COLOR * (1-SRC_ALPHA)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // Uses the camera's identifyMatrix, not the reverseYMatrix that DrawOrgMerge uses for
        // frame-buffer textures.
        textureShader.onDrawFrame(
            orgTexId,
            render.glCamera.identifyMatrix.getValues()
        )
        GLES20.glDisable(GLES20.GL_BLEND)
    }
}
