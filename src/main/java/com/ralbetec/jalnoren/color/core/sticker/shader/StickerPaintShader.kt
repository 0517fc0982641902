/*
 * Renders one bucket paint record as a full quad over a sticker, combining a mask, the original
 * line art, a background image and, for decorate records, a decorate texture on units 0 to 3.
 * initialize must run with a current GL context before onDrawFrame, because it fills every uniform
 * location; until then they stay -1, and GL ignores uploads to location -1. onDrawFrame then
 * activates the program, binds the textures, uploads the record's colors, circle center, radius
 * and progress, draws four vertices, and then disables the vertex arrays and the program.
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
internal class StickerPaintShader(private val texManager: TexManager) : BaseShader() {

    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/diy/sticker_shader.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/diy/sticker_shader.frag")
    }

    /**
     * Uniform locations, all -1 until initialize looks them up by name in the linked program.
     */
    private var maskTextureLocation = -1

    private var orgTextureLocation = -1

    private var backTextureLocation = -1

    private var selectColorLocation = -1

    private var gradientColorLocation = -1

    private var selectMaskColorLocation = -1

    private var decorateAlphaLocation: Int = -1

    private var decorateTextureLocation: Int = -1

    private var orgRatioLocation: Int = -1

    private var centerPointLocation: Int = -1

    private var radiusLocation: Int = -1

    private var progressLocation: Int = -1

    /**
     * One four-float scratch array per color uniform, kept as a field and refilled by
     * setUniformColor on each draw.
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
        // matrixLocation is an inherited field; it is looked up here from uMatrix after
        // super.initialize has run.
        matrixLocation = getUniformLocation("uMatrix")
        decorateTextureLocation = getUniformLocation("uDecorateTexture")
        orgRatioLocation = getUniformLocation("uOrgRatio")
        decorateAlphaLocation = getUniformLocation("uDecorateAlpha")
        centerPointLocation = getUniformLocation("uCenterPoint")
        radiusLocation = getUniformLocation("uRadius")
        progressLocation = getUniformLocation("uProgress")
        backTextureLocation = getUniformLocation("uBackTexture")
    }

    fun onDrawFrame(
        matrix: FloatArray, maskTextureId: Int, orgTextureId: Int, backTextureId: Int,
        paintRecord: BucketPaintRecord, renderRatio: Float
    ) {
        // A texture id of -1 from getDecorateTex counts as no decorate texture; e.g. a type 3
        // record with id 7 binds 7 on unit 3, while a type 3 record with -1 leaves unit 3 alone.
        val decTexId = texManager.getDecorateTex(paintRecord.texPath)
        // 类型3为装饰纹理
        val isDecTex = paintRecord.type == 3 && decTexId != -1
        // Decorate alpha is 1 only for type 3 records with a decorate texture and 0 otherwise. It
        // is sent every frame, even when unit 3 is left unbound.
        val decAlpha = if (isDecTex) 1.0f else 0f

        // The program must be current before any glUniform call, since uniforms are set on the
        // program in use.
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

        //绑定背景图
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backTextureId)
        GLES20.glUniform1i(backTextureLocation, 2)

        //如果是装饰纹理则绑定纹理id
        if (isDecTex) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, decTexId)
            GLES20.glUniform1i(decorateTextureLocation, 3)
        }
        GLES20.glUniform1f(decorateAlphaLocation, decAlpha)
        GLES20.glUniform1f(orgRatioLocation, renderRatio)
        setUniformColor(paintRecord.drawColor, drawColorBuffer, selectColorLocation)
        setUniformColor(paintRecord.gradientColor, gradientColorBuffer, gradientColorLocation)
        setUniformColor(paintRecord.maskColor, maskColorBuffer, selectMaskColorLocation)

        //将中心点数据和半径数据传入shader
        GLES20.glUniform2fv(centerPointLocation, 1, paintRecord.centerPoint, 0)
        GLES20.glUniform1f(radiusLocation, paintRecord.radius)

        //涂色进度
        GLES20.glUniform1f(progressLocation, paintRecord.timeProgress)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        //绘制完成,解绑纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // Disabling both attribute arrays and unbinding the program mean the next shader starts
        // without these arrays enabled or this program in use.
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)

        GLES20.glUseProgram(0)
    }
}
