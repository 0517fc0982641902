/*
 * Mixes colors and textures like the plain draw shader, and adds center point, radius and time
 * progress uniforms for an animated fill. Texture units are fixed: mask on 0, original on 1, and
 * the two optional decorations on 2 and 3. The texture manager comes from each param rather than
 * from the shader.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.BucketAnimRenderParam
import com.ralbetec.jalnoren.color.gl.base.GLColor

import unnamed.assetsFileText

class DrawAnimShader : BaseShader2<BucketAnimRenderParam>() {
    
    private val selectColor = GLColor()
    private val gradientColor = GLColor()
    private val maskColor = GLColor()
    
    override fun getVertexSource(): String {
        return "gles/mix_anim_shader.vert".assetsFileText()
    }
    
    override fun getFragmentSource(): String {
        return "gles/mix_anim_shader.frag".assetsFileText()
    }
    
    override fun render(param: BucketAnimRenderParam) {
        super.render(param)

        val texManager = param.texManager
        program.setTexture("uMaskTexture", param.maskTexId, 0)
        program.setTexture("uOrgTexture", param.orgTexId, 1)
        
        var decorateAlpha = 0
        var decorate2Alpha = 0
        
        // Decoration textures are looked up only when param.type is 3; for any other type both
        // alphas stay 0.
        if (param.type == 3) {
            val decorateTexId = texManager.getDecorateTex(param.texPath)
            // A non-positive id, or a program without this sampler, leaves the texture unbound and
            // its alpha at 0, which reaches the shader as 0.0.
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
        // Both flags are sent every frame, so a frame without decorations overrides values a
        // previous frame left in the program.
        program.glUniform1f("uDecorateAlpha", if (decorateAlpha == 0) 0.0f else 1.0f)
        program.glUniform1f("uDecorate2Alpha", if (decorate2Alpha == 0) 0.0f else 1.0f)
        
        //塗色和原图的的融合百分比
        program.glUniform1f("uOrgRatio", param.renderRatio)
        
        // Each GLColor holder is reused across frames and refilled from the param before upload.
        val drawColorValue = param.drawColor
        selectColor.setColor(drawColorValue)
        program.glUniform4fv("uSelectColor", selectColor.values)
        
        val gradientColorValue = param.gradientColor
        gradientColor.setColor(gradientColorValue)
        program.glUniform4fv("uGradientColor", gradientColor.values)
        
        val maskColorValue = param.maskColor
        maskColor.setColor(maskColorValue)
        program.glUniform4fv("uSelectMaskColor", maskColor.values)
        
        program.glUniform2fv("uCenterPoint", param.centerPoint)
        program.glUniform1f("uRadius", param.radius)
        
        //色彩渐变动画时间进度
        program.glUniform1f("uProgress", param.timeProgress)
        program.glUniform1f("uOrgAlpha", param.orgAlpha)
        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        program.useProgram(false)
    }
}
