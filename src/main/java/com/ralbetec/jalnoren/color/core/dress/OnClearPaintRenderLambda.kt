package com.ralbetec.jalnoren.color.core.dress

private class OnClearPaintRenderLambda(private val render: ModelPaintGLRender) :
    () -> Unit {
    override fun invoke() {
        val teamCoverTextureId = render.resHelper.getCoverTextureId()
        // An id of 0 or less means there is no cover, so nothing is drawn.
        if (teamCoverTextureId > 0) {
            render.lineShader.onDrawFrame(teamCoverTextureId, render.identifyMatrix)
        }
    }
}
