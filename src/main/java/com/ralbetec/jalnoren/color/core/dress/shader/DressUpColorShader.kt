/*
 * Draws a full quad that colors a region from a mask texture and an original texture, using the
 * three colors of a BucketPaintRecord. onDrawFrame calls render(matrix) first and only then sets
 * uniforms by name through program, then issues one four-vertex triangle strip. The decorate layer
 * is switched off by uniform, so no decorate texture is bound.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.params.RenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord
import com.ralbetec.jalnoren.color.gl.base.GLColor

class DressUpColorShader : BaseShader2<RenderParam>() {

    /**
     * Reused holders: each frame's record colors are written into them before upload, so no color
     * object is allocated per draw.
     */
    private val selectColor = GLColor()
    private val gradientColor = GLColor()
    private val selectMaskColor = GLColor()

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_color_shader.frag")
    }

    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_color_shader.vert")
    }

    fun onDrawFrame(
        matrix: FloatArray,
        maskTex: Int,
        orgTex: Int,
        paintRecord: BucketPaintRecord,
        repeat: Int,
        renderRatio: Float
    ) {
        render(matrix)

        program.setTexture("uMaskTexture", maskTex, 0)
        program.setTexture("uOrgTexture", orgTex, 1)
        // Fixed at 0, so the decorate term never contributes in this shader.
        program.glUniform1f("uDecorateAlpha", 0f)
        program.glUniform1f("uOrgRatio", renderRatio)
        program.glUniform1f("uRepeat", repeat.toFloat())

        val drawColor = paintRecord.drawColor
        selectColor.setColor(drawColor)
        program.glUniform4fv("uSelectColor", selectColor.values)
        val gradientColorColor = paintRecord.gradientColor
        gradientColor.setColor(gradientColorColor)
        program.glUniform4fv("uGradientColor", gradientColor.values)
        val maskColor = paintRecord.maskColor
        selectMaskColor.setColor(maskColor)
        program.glUniform4fv("uSelectMaskColor", selectMaskColor.values)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
