/*
 * Holds one instance of each shader so they can be shared, and gives drawShader and dressUpShader
 * the same TexManager. Some shaders are exposed both as properties and through getters that return
 * the same object. onSurfaceCreated sets up the line, texture, draw, brush and common frame-buffer
 * shaders; the dress-up, dress-up color, material, blusher and material FBO shaders are not
 * initialized there.
 */
package com.ralbetec.jalnoren.color.core.dress.shader

import com.ralbetec.jalnoren.color.core.dress.TexManager
import com.ralbetec.jalnoren.color.core.pen.shader.BrushMixShader
import com.ralbetec.jalnoren.color.core.pen.shader.BrushShader
import com.ralbetec.jalnoren.color.core.shader.DrawShader
import com.ralbetec.jalnoren.color.core.shader.FboTextureShader
import com.ralbetec.jalnoren.color.core.shader.LineShader
import com.ralbetec.jalnoren.color.core.shader.SingleBlusherShader
import com.ralbetec.jalnoren.color.core.shader.TextureShader

/**
 * @Desc: 共享特定的shader
 */
class ShareShaderHelper {
    /**
     * Declared before the shaders that take it, since property initializers run in declaration
     * order.
     */
    val texManager = TexManager()

    private val drawShader = DrawShader(texManager)

    private val dressUpShader = DressUpShader(texManager)

    internal val dressUpColorShader = DressUpColorShader()

    private val materialMixShader = MaterialMixShader()

    internal val dressUpMaterialFboShader = FboTextureShader()

    internal val blusherShader = SingleBlusherShader()

    val texShader = TextureShader()

    val bgTexShader = TextureShader()

    val lineShader = LineShader()

    val brushShader = BrushShader()

    val brushMixShader = BrushMixShader()

    val commonFrameBufferShader = FboTextureShader()

    /**
     * Alias: returns the same drawShader instance.
     */
    val bucketShader: DrawShader
        get() = drawShader

    val coloringShader: DressUpShader
        get() = dressUpShader

    fun getDressUpColorShader(): DressUpColorShader {
        return dressUpColorShader
    }

    val dressUpMaterialShader: MaterialMixShader
        get() = materialMixShader

    fun getDressUpMaterialFboShader(): FboTextureShader {
        return dressUpMaterialFboShader
    }

    fun getBlusherShader(): SingleBlusherShader {
        return blusherShader
    }

    /**
     * Call once the GL surface exists; texShader and bgTexShader are separate TextureShader
     * objects, so each one is set up on its own.
     */
    fun onSurfaceCreated() {
        lineShader.onSurfaceCreate()
        texShader.onSurfaceCreated()
        bgTexShader.onSurfaceCreated()
        drawShader.initialize()
        brushMixShader.initialize()
        brushShader.initialize()
        commonFrameBufferShader.initialize()
    }
}
