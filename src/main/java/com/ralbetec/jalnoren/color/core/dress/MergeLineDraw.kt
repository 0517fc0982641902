/*
 * When invoked inside a bound frame buffer, it clears that buffer and runs MergeLineShader once
 * over the mask and line textures to combine them there.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.dress.shader.MergeLineShader

/** 处理蒙层和线稿的细节修饰 */
internal class MergeLineDraw(
    private val render: ModelPaintGLRender,
    private val mergeLineShader: MergeLineShader,
    private val maskTexId: Int,
    private val lineTexId: Int
) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        render.clearFrameBuffer()
        mergeLineShader.run {
            GLES20.glEnable(GLES20.GL_BLEND)
            // Uses the same premultiplied-alpha blend mode as the other merge draws, and keeps it
            // only for this one shader call.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            onDrawFrame(maskTexId, lineTexId)
            GLES20.glDisable(GLES20.GL_BLEND)
        }
    }
}
