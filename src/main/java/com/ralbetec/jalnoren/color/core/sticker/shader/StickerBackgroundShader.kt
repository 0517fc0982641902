/*
 * Draws one sticker background quad: after the base class's render(t) runs, the parameter's
 * texture id is bound as uMaskTexture on unit 0 and a four-vertex triangle strip is drawn with the
 * diy sticker shaders.
 */
package com.ralbetec.jalnoren.color.core.sticker.shader

import unnamed.AssetsDataUtil

import android.opengl.GLES20

import com.ralbetec.jalnoren.color.core.params.TextureRenderParam
import com.ralbetec.jalnoren.color.core.shader.BaseShader2


class StickerBackgroundShader : BaseShader2<TextureRenderParam>() {
    override fun getVertexSource(): String {
        return AssetsDataUtil.get("gles/diy/sticker_shader.vert")
    }

    override fun getFragmentSource(): String {
        return AssetsDataUtil.get("gles/diy/sticker_bg_shader.frag")
    }

    override fun render(t: TextureRenderParam) {
        super.render(t)
        program.setTexture("uMaskTexture", t.texId, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }
}
