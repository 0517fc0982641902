/*
 * Invoking it clears the currently bound frame buffer through the renderer; it draws nothing.
 */
package com.ralbetec.jalnoren.color.core.dress

/** 确保画布是干净的 */
internal class MergeLineClearSecond(private val render: ModelPaintGLRender) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        render.clearFrameBuffer()
    }
}
