/*
 * Clears the frame buffer to opaque white, then draws the cover texture and then the snapshot
 * texture, each with the identity matrix and only when its id is positive.
 */
package com.ralbetec.jalnoren.color.core.dress

internal class HandleDrawSnapshotLambda(private val render: ModelPaintGLRender) :
    () -> Unit {
    override fun invoke() {
        render.run {
            clearFrameBuffer(1f, 1f, 1f, 1f)
            val coverTexId = resHelper.getCoverTextureId()
            if (coverTexId > 0) {
                lineShader.onDrawFrame(coverTexId, identifyMatrix)
            }
            val id = resHelper.getSnapshotTextureId()
            // Drawn after the cover, so it goes on top of it.
            if (id > 0) {
                lineShader.onDrawFrame(id, identifyMatrix)
            }
        }
    }
}
