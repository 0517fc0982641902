/*
 * Draws a quad that combines a material texture with a mix-color texture, weighted by a ratio
 * uniform. initialize caches the three uniform locations and must run before onDrawFrame. Each
 * draw uses the program, sets the matrix and vertex attributes, binds the material to unit 0 and
 * the mix color to unit 1, uploads the ratio, draws four vertices as a triangle strip, then resets
 * both units, the attributes and the current program to 0.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.shader.BaseShader

/**
 * @Desc: 填充材质&混色
 */
class MaterialMixShader : BaseShader() {
    /**
     * These stay -1 until initialize runs; GL ignores uploads to location -1.
     */
    private var materialTextureLocation = -1
    private var mixColorTextureLocation = -1
    private var orgRatioLocation = -1


    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_material_shader.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/dress/dress_material_shader.frag")
    }

    override fun initialize() {
        super.initialize()
        materialTextureLocation = getUniformLocation("uMaterialTexture")
        mixColorTextureLocation = getUniformLocation("uMixColorTexture")
        orgRatioLocation = getUniformLocation("uOrgRatio")
    }

    fun onDrawFrame(
        matrix: FloatArray,
        materialTextureId: Int,
        mixColorTextureId: Int,
        renderRatio: Float
    ) {
        GLES20.glUseProgram(programHandle[0])

        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0)
        enableVertex()
        enableTextureCoordinate()

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, materialTextureId)
        GLES20.glUniform1i(materialTextureLocation, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mixColorTextureId)
        GLES20.glUniform1i(mixColorTextureLocation, 1)

        GLES20.glUniform1f(orgRatioLocation, renderRatio)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Unbinding leaves units 0 and 1 empty for the next shader, which may bind its own
        // textures there.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(textureCoordLocation)
        GLES20.glUseProgram(0)
    }
}
