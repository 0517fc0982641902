/*
 * Draws a single mask texture from unit 0 over a four-vertex triangle strip, always with the
 * identity matrix, since onDrawFrame takes no matrix argument. render runs before the texture is
 * set, and no units are unbound afterwards.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2

class MergeMaskShader : BaseShader2<RenderParam>() {
    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/merge.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/merge_mask.frag")
    }

    fun onDrawFrame(maskTexId: Int) {
        render(DrawConstant.IDENTITY_MATRIX)

        program.setTexture("uMaskTexture", maskTexId, 0)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
