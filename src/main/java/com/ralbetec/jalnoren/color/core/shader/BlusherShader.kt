/*
 * Draws one full-screen quad sampling an FBO texture plus up to two blusher textures, with
 * uMultiBlusher telling the shader whether more than one was given.
 */
package com.ralbetec.jalnoren.color.core.shader

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.RenderParam

import kotlin.math.min

import unnamed.assetsFileText
import unnamed.indexedName

class BlusherShader : BaseShader2<RenderParam>() {
    
    override fun getVertexSource(): String {
        return "gles/blusher_shader.vert".assetsFileText()
    }
    
    override fun getFragmentSource(): String {
        return "gles/blusher_shader.frag".assetsFileText()
    }
    
    fun onDrawFrame(textureIds: List<Int>, fboTextureId: Int, matrix: FloatArray) {
        if (textureIds.isEmpty()) return
        render(matrix)
        program.glUniform1i("uMultiBlusher", if (textureIds.size > 1) 1 else 0)
        program.setTexture("uFboTexture", fboTextureId, 0)
        // Only the first two ids are bound, to units 1 and 2, because unit 0 holds the FBO
        // texture; with three ids the third is ignored and uMultiBlusher is 1.
        val min = min(2, textureIds.size)
        for (i in 0 until min) {
            program.setTexture(indexedName(i + 1, "uBlusherTexture"), textureIds[i], i + 1)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
