/*
 * Draws the component's cover texture through the shared texture shader with premultiplied-alpha
 * blending over the current target, and leaves blending enabled afterwards.
 */
package com.ralbetec.jalnoren.color.core.dress.layer

import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.dress.bean.ComponentResBean
import com.ralbetec.jalnoren.color.core.dress.shader.ShareShaderHelper

/**
 * 模型组件图层，混合绘制覆盖纹理
 *
 * @see ModelPaintLayer
 */
open class ModelCompLayer(resBean: ComponentResBean,
                          internal val shaderHelper: ShareShaderHelper) : BaseLayer(resBean) {

    override fun appendBracket(): Boolean = true

    override fun onDrawFrame(mvpMatrix: FloatArray) {
        val texShader = shaderHelper.texShader
        texShader.setVertex(floatBuffer)

        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE with GL_ONE_MINUS_SRC_ALPHA expects colors already multiplied by alpha, so a
        // transparent texel leaves the destination unchanged.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        texShader.onDrawFrame(resHelper.coverTextureId, mvpMatrix)

    }
}
