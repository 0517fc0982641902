/*
 * Renders a BucketRenderParam with the mix_color shaders. It binds mask and original textures,
 * optional decorations from the injected TexManager, three colors and the ratio and alpha values,
 * then draws one quad. Texture units are fixed: mask on 0, original on 1, decorations on 2 and 3.
 * After the draw it releases units and deactivates the program.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.core.params.BucketRenderParam
import com.ralbetec.jalnoren.color.gl.base.GLColor

import unnamed.assetsFileText

open class DrawShader(protected val texManager: TexManager) : BaseShader2<BucketRenderParam>() {
    
    private val selectColor = GLColor()
    private val gradientColor = GLColor()
    private val maskColor = GLColor()
    
    override fun getVertexSource(): String {
        return "gles/mix_color.vert".assetsFileText()
    }
    
    override fun getFragmentSource(): String {
        return "gles/mix_color.frag".assetsFileText()
    }
    
    override fun render(param: BucketRenderParam) {
        super.render(param)
        
        program.setTexture("uMaskTexture", param.maskTexId, 0)
        program.setTexture("uOrgTexture", param.orgTexId, 1)
        
        var decorateAlpha = 0
        var decorate2Alpha = 0
        
        // Only type 3 looks up decorations; for any other type both alpha uniforms are sent as
        // 0.0.
        if (param.type == 3) {
            // 两组装饰图纹理分别处理
            val decorateTexId = texManager.getDecorateTex(param.texPath)
            // Needs both a positive texture id and a declared sampler; if either fails, this
            // decoration stays off.
            if (decorateTexId > 0 && program.checkUniformLocation("uDecorateTexture")) {
                program.setTexture("uDecorateTexture", decorateTexId, 2)
                decorateAlpha = 1
            }
            
            val decorate2TexId = texManager.getDecorateTex(param.decTexPath)
            if (decorate2TexId > 0 && program.checkUniformLocation("uDecorate2Texture")) {
                program.setTexture("uDecorate2Texture", decorate2TexId, 3)
                decorate2Alpha = 1
            }
        }
        program.glUniform1f("uDecorateAlpha", if (decorateAlpha == 0) 0.0f else 1.0f)
        program.glUniform1f("uDecorate2Alpha", if (decorate2Alpha == 0) 0.0f else 1.0f)
        program.glUniform1f("uOrgRatio", param.renderRatio)
        
        // The three GLColor holders are reused each frame and refilled from the param before
        // upload.
        val drawColorValue = param.drawColor
        selectColor.setColor(drawColorValue)
        program.glUniform4fv("uSelectColor", selectColor.values)
        
        val gradientColorValue = param.gradientColor
        gradientColor.setColor(gradientColorValue)
        program.glUniform4fv("uGradientColor", gradientColor.values)
        
        val maskColorValue = param.maskColor
        maskColor.setColor(maskColorValue)
        program.glUniform4fv("uSelectMaskColor", maskColor.values)
        
        program.glUniform1f("uOrgAlpha", param.orgAlpha)
        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        
        // Units 0 and 1 are always released after the draw; unit 2 is released only when the first
        // decoration was bound.
        program.inActiveTexture(0)
        program.inActiveTexture(1)
        if (decorateAlpha != 0) {
            program.inActiveTexture(2)
        }
        program.useProgram(false)
    }
}
