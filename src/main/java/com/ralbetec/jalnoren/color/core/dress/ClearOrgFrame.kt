/*
 * Wraps the renderer's frame-buffer clear as a no-argument callable step.
 */
package com.ralbetec.jalnoren.color.core.dress

internal class ClearOrgFrame(
    private val render: ModelPaintGLRender,
) : () -> Unit {

    override fun invoke() {
        render.clearFrameBuffer()
    }
}
