/*
 * Draws a four-vertex triangle strip with start and end colours and a model ratio. It overlays a
 * decorate texture when the texture manager returns one for the path. Uniforms are set after the
 * base render call and before the draw, then the program is released.
 */
package com.ralbetec.jalnoren.color.core.pen.shader

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.params.BrushEffectRenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2
import com.ralbetec.jalnoren.color.gl.base.GLColor
import unnamed.AssetsDataUtil

/**
 * 画笔效果混合Shader
 */
class BrushEffectShader : BaseShader2<BrushEffectRenderParam>() {
    override fun getVertexSource() = AssetsDataUtil.get("gles/brush/mix.vert")
    override fun getFragmentSource() = AssetsDataUtil.get("gles/brush/effect.frag")

    private val startColors = GLColor()
    private val endColors = GLColor()

    override fun render(param: BrushEffectRenderParam) {
        super.render(param)
        startColors.setColor(param.startColor)
        program.glUniform4fv("uStartColor", startColors.values)
        endColors.setColor(param.endColor)
        program.glUniform4fv("uEndColor", endColors.values)
        program.glUniform1f("uModelRatio", param.modelRatio)
        val decorateTexId = param.texManager.getDecorateTex(param.texPath)
        // An id of 0 or less means no texture. The effect alpha is then 0 and no texture is bound
        // to unit 0.
        if (decorateTexId > 0) {
            program.glUniform1f("uEffectAlpha", 1.0f)
            program.setTexture("uEffectTexture", decorateTexId, 0)
        }else {
            program.glUniform1f("uEffectAlpha", 0.0f)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Releases the program after drawing.
        program.useProgram(false)
    }
}
