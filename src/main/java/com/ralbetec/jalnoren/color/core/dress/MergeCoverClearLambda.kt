/*
 * Clears the render's frame buffer, calling clearFrameBuffer without the white colour arguments
 * used elsewhere.
 */
package com.ralbetec.jalnoren.color.core.dress

internal class MergeCoverClearLambda(private val render: ModelPaintGLRender) : () -> Unit {
    override fun invoke() {
        render.clearFrameBuffer()
    }

}
