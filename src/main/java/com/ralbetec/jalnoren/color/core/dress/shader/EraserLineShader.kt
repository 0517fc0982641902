/*
 * Draws a line-art texture over a full quad, optionally subtracting an erase snapshot texture.
 * onDrawFrame is draw with no snapshot and the identity matrix.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.constant.DrawConstant
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2

class EraserLineShader : BaseShader2<RenderParam>() {
    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/merge.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/line.frag")
    }

    fun onDrawFrame(lineTexId: Int) = draw(lineTexId, 0, DrawConstant.IDENTITY_MATRIX)

    /** 线稿减去快照里擦掉的部分（快照纹理在 2 号单元，着色器没有时不绑） */
    fun draw(lineTexId: Int, snapshotTexId: Int, matrix: FloatArray) {
        // render runs before the texture uniforms are set.
        render(matrix)

        program.setTexture("uTexture", lineTexId, 1)
        // An id of 0, as onDrawFrame passes, or a shader without uSnapshotTexture skips the
        // snapshot binding entirely.
        if (snapshotTexId > 0 && program.checkUniformLocation("uSnapshotTexture")) {
            program.setTexture("uSnapshotTexture", snapshotTexId, 2)
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
