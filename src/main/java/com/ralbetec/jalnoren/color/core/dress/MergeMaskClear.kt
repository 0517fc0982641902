/*
 * When invoked, it clears the currently bound frame buffer through the renderer and draws nothing
 * else.
 */
package com.ralbetec.jalnoren.color.core.dress

/** 确保画布是干净的 */
internal class MergeMaskClear(private val render: ModelPaintGLRender) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        render.clearFrameBuffer()
    }
}
