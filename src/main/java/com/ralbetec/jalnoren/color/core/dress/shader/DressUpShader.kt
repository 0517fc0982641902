/*
 * Draws the coloring quad for one BucketPaintRecord from a mask texture on unit 0 and an original
 * texture on unit 1, adding a decorate texture on unit 2 when the record's type is 3 and
 * texManager returns one. initialize must run before onDrawFrame: it caches every uniform
 * location, and until then each stays -1, which GL ignores on upload. onDrawFrame settles the
 * decorate state first, then uses the program, sets the matrix and vertex attributes, binds
 * textures, uploads uniforms, draws a four-vertex triangle strip, and finally unbinds units 0 and
 * 1, disables the attributes and clears the program.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.core.shader.BaseShader
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord

/**
 * @Desc: 涂色风格
 */
class DressUpShader(private val texManager: TexManager) : BaseShader() {
    private var maskTextureLocation = -1
    private var orgTextureLocation = -1
    private var selectColorLocation = -1
    private var gradientColorLocation = -1
    private var selectMaskColorLocation = -1
    private var decorateAlphaLocation = -1
    private var decorateTextureLocation = -1
    private var orgRatioLocation = -1
    private var repeatLocation = -1

    /**
     * Scratch arrays of four floats, one per color uniform, passed to setUniformColor on every
     * draw so that each color has its own buffer and none is allocated per frame.
     */
    private val drawColorArray = FloatArray(4)
    private val gradientColorArray = FloatArray(4)
    private val maskColorArray = FloatArray(4)

    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_shader.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_shader.frag")
    }

    override fun initialize() {
        super.initialize()
        maskTextureLocation = getUniformLocation("uMaskTexture")
        orgTextureLocation = getUniformLocation("uOrgTexture")
        selectColorLocation = getUniformLocation("uSelectColor")
        gradientColorLocation = getUniformLocation("uGradientColor")
        selectMaskColorLocation = getUniformLocation("uSelectMaskColor")
        decorateTextureLocation = getUniformLocation("uDecorateTexture")
        orgRatioLocation = getUniformLocation("uOrgRatio")
        decorateAlphaLocation = getUniformLocation("uDecorateAlpha")
        repeatLocation = getUniformLocation("uRepeat")
    }

    fun onDrawFrame(
        matrix: FloatArray,
        maskTex: Int,
        orgTex: Int,
        paintRecord: BucketPaintRecord,
        repeat: Int,
        renderRatio: Float
    ) {
        // type 3 draws with a decorate texture
        var hasDecorate = paintRecord.type == 3
        var decorateAlpha = if (hasDecorate) 1f else 0f
        var decorateTex = -1
        if (hasDecorate) {
            // A type 3 record without texPath draws nothing: the return comes before glUseProgram,
            // so no GL state is changed.
            val texPath = paintRecord.texPath ?: return
            decorateTex = texManager.getDecorateTex(texPath)
            // A missing decorate texture falls back to plain coloring; for example getDecorateTex
            // returning 7 binds 7 on unit 2 with decorateAlpha 1, while -1 leaves unit 2 untouched
            // and sends decorateAlpha 0.
            if (decorateTex == -1) {
                hasDecorate = false
                decorateAlpha = 0f
            }
        }

        GLES20.glUseProgram(programHandle[0])

        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        enableVertex()
        enableTextureCoordinate()

        // 把纹理绑定到用来画图的纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTex)
        GLES20.glUniform1i(maskTextureLocation, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, orgTex)
        GLES20.glUniform1i(orgTextureLocation, 1)

        if (hasDecorate) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, decorateTex)
            GLES20.glUniform1i(decorateTextureLocation, 2)
        }

        // Always uploaded, so the shader sees 0 whenever no decorate texture was bound this frame.
        GLES20.glUniform1f(decorateAlphaLocation, decorateAlpha)
        GLES20.glUniform1f(orgRatioLocation, renderRatio)
        GLES20.glUniform1f(repeatLocation, repeat.toFloat())

        setUniformColor(paintRecord.drawColor, drawColorArray, selectColorLocation)
        setUniformColor(paintRecord.gradientColor, gradientColorArray, gradientColorLocation)
        setUniformColor(paintRecord.maskColor, maskColorArray, selectMaskColorLocation)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // 恢复纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // 禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glUseProgram(0)
    }
}
