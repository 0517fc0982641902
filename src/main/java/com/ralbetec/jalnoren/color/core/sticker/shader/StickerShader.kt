/*
 * Renders one bucket paint record as a quad that mixes a mask and the original line art on units 0
 * and 1, plus a decorate texture on unit 2 for type 3 records that have one. onSurfaceCreate, or
 * initialize called directly, must run on the GL thread before onDrawFrame so that the uniform
 * locations are filled. Each onDrawFrame uses the program, binds the textures, uploads the
 * decorate alpha, the ratio and three colors, and draws four vertices. It then unbinds units 0 and
 * 1 and disables the program.
 */
package com.ralbetec.jalnoren.color.core.sticker.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.core.shader.BaseShader
import com.ralbetec.jalnoren.color.core.v2.records.BucketPaintRecord


/**
 * 类描述：填色框shader
 */
@Deprecated("")
internal open class StickerShader(private val texManager: TexManager) : BaseShader() {

    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/mix_color.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/mix_color.frag")
    }

    /**
     * Uniform locations, -1 until initialize resolves them by name; a -1 location makes GL skip
     * the upload.
     */
    private var maskTextureLocation = -1

    private var orgTextureLocation = -1

    private var selectColorLocation = -1

    private var gradientColorLocation = -1

    private var selectMaskColorLocation = -1

    private var decorateTextureLocation = -1

    private var orgRatioLocation = -1

    private var decorateAlphaLocation: Int = -1

    /**
     * Reused four-float arrays that setUniformColor fills for the draw, gradient and mask colors
     * on each frame.
     */
    private val drawColorBuffer = FloatArray(4)

    private val gradientColorBuffer = FloatArray(4)

    private val maskColorBuffer = FloatArray(4)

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
    }

    fun onDrawFrame(
        matrix: FloatArray, maskTextureId: Int, orgTextureId: Int, paintRecord: BucketPaintRecord, renderRatio: Float
    ) {
        // The decorate texture is used only if the record is type 3 and getDecorateTex returns an
        // id other than -1; a type 1 record with a valid id still gets alpha 0 and no binding on
        // unit 2.
        val decTexId = texManager.getDecorateTex(paintRecord.texPath)
        // 类型3为装饰纹理
        val isDecTex = paintRecord.type == 3 && decTexId != -1
        // Alpha is 1 only for type 3 records with a decorate texture; otherwise the shader gets 0.
        val decAlpha = if (isDecTex) 1.0f else 0f

        GLES20.glUseProgram(programHandle[0])
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        enableVertex()
        enableTextureCoordinate()
        //绑定蒙版纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId)
        GLES20.glUniform1i(maskTextureLocation, 0);

        //绑定原始线稿图
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, orgTextureId)
        GLES20.glUniform1i(orgTextureLocation, 1)

        //如果是装饰纹理则绑定纹理id
        if (isDecTex) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, decTexId)
            GLES20.glUniform1i(decorateTextureLocation, 2)
        }
        GLES20.glUniform1f(decorateAlphaLocation, decAlpha)
        GLES20.glUniform1f(orgRatioLocation, renderRatio)
        setUniformColor(paintRecord.drawColor, drawColorBuffer, selectColorLocation)
        setUniformColor(paintRecord.gradientColor, gradientColorBuffer, gradientColorLocation)
        setUniformColor(paintRecord.maskColor, maskColorBuffer, selectMaskColorLocation)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        //绘制完成,解绑纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)

        GLES20.glUseProgram(0)
    }

    /**
     * Public entry point that sets up the program and the uniform locations when the GL surface is
     * created.
     */
    fun onSurfaceCreate() {
        initialize()
    }
}
