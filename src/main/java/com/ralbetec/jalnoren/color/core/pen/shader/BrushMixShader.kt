/*
 * Composites the brush FBO texture with a mask texture over a four-vertex strip. It optionally
 * adds a colour texture and a render mode, and tints with the mask colour.
 */
package com.ralbetec.jalnoren.color.core.pen.shader

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.params.BrushMixRenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2
import unnamed.AssetsDataUtil

/**
 * 画笔混合Shader
 */
class BrushMixShader : BaseShader2<BrushMixRenderParam>() {
    override fun getVertexSource() = AssetsDataUtil.get("gles/brush/mix.vert")
    override fun getFragmentSource() = AssetsDataUtil.get("gles/brush/mix.frag")

    override fun render(param: BrushMixRenderParam) {
        super.render(param)
        program.setTexture("uMaskTexture", param.maskTexId, 0)
        program.setTexture("uBrushTexture", param.brushFboTexId, 1)
        // The colour texture and the render mode are set only when checkUniformLocation reports
        // those uniforms. Texture units 0 and 1 stay fixed for the mask and the brush.
        if (program.checkUniformLocation("uColorTexture")) {
            program.setTexture("uColorTexture", param.colorFboTexId, 2)
        }
        if (program.checkUniformLocation("uRenderMode")) {
            program.glUniform1i("uRenderMode", param.renderMode)
        }
        program.setColor("uMaskColor", param.maskColor)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.useProgram(false)
    }
}
