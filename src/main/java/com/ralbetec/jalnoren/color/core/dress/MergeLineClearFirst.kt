/*
 * A function object that, when invoked, only clears whatever frame buffer is currently bound.
 */
package com.ralbetec.jalnoren.color.core.dress

/** 确保画布是干净的 */
internal class MergeLineClearFirst(private val render: ModelPaintGLRender) : () -> Unit {
    override fun invoke() {
        draw()
    }

    private fun draw() {
        render.clearFrameBuffer()
    }
}
