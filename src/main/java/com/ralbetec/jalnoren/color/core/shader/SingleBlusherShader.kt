/*
 * Renders one blusher texture over the frame buffer texture, using a shared blusher vertex shader
 * and a single-blusher fragment shader.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.RenderParam

import unnamed.AssetsDataUtil

// 渲染单个涂染笔
class SingleBlusherShader : BaseShader2<RenderParam>() {

    override fun getVertexSource(): String = AssetsDataUtil.get("gles/blusher_shader.vert")

    override fun getFragmentSource(): String = AssetsDataUtil.get("gles/single_blusher_shader.frag")

    fun onDrawFrame(textureId: Int, fboTextureId: Int, matrix: FloatArray) {
        render(matrix)
        program.setTexture("uFboTexture", fboTextureId,0)
        program.setTexture("uBlusherTexture", textureId, 1)
        // The flag is written as 0 on every draw, so any leftover value from an earlier draw of
        // this program is replaced.
        program.glUniform1i("uMultiBlusher", 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Leaves the program unbound once the strip has been drawn.
        program.useProgram(false)
    }

}
