/*
 * Blends the colour canvas frame buffer texture with the line-art texture in one full-quad draw,
 * using shader sources loaded from assets. onSurfaceCreate must run before onDrawFrame.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.RenderParam

import unnamed.AssetsDataUtil

/**
 * 渲染时的混色器，将填色画布FBO和线稿纹理混合
 */
class MixLineShader : BaseShader2<RenderParam>() {

    override fun getVertexSource(): String = AssetsDataUtil.get("gles/mix_line.vert")

    override fun getFragmentSource(): String = AssetsDataUtil.get("gles/mix_line.frag")

    fun onSurfaceCreate() {
        initialize()
    }

    fun onDrawFrame(fboTextureId: Int, lineTextureId: Int, matrix: FloatArray) {
        render(matrix)
        // The canvas is on unit 0 and the line art on unit 1, so the two samplers never share a
        // unit.
        program.setTexture("uFboTexture", fboTextureId, 0)
        program.setTexture("uLineTexture", lineTextureId, 1)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Unbinds the program after the draw so that later GL calls do not inherit it.
        GLES20.glUseProgram(0)
    }
}
