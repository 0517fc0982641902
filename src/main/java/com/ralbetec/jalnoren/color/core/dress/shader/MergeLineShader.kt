/*
 * Combines a mask texture on unit 0 with a line texture on unit 1 on one full quad. onDrawFrame
 * forwards to draw with the identity matrix; draw calls render before setting the textures.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2

class MergeLineShader : BaseShader2<RenderParam>() {
    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/merge.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/merge_line.frag")
    }

    fun onDrawFrame(maskTexId: Int, lineTexId: Int) = draw(maskTexId, lineTexId, DrawConstant.IDENTITY_MATRIX)

    fun draw(maskTexId: Int, lineTexId: Int, matrix: FloatArray) {
        render(matrix)

        program.setTexture("uMaskTexture", maskTexId, 0)
        program.setTexture("uLineTexture", lineTexId, 1)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // After the draw both units are reset to texture 0, so later passes do not sample these
        // textures by accident.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }
}
