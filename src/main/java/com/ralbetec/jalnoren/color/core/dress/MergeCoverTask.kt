/*
 * Builds the cover image by drawing each layer's cover bitmap into one merge frame buffer, copying
 * that buffer into a result buffer, reading it back into a bitmap, and uploading the bitmap as the
 * renderer's cover texture.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.core.shader.LineShader
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer
import com.ralbetec.jalnoren.color.util.BitmapUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 合成封面
 */
internal class MergeCoverTask(
    private val mergeFrameBuffer: GLFrameBuffer,
    private val layerMap: LayerTreeMap<CompResHelper>,
    private val render: ModelPaintGLRender,
    private val textureShader: LineShader,
    private val resultFrameBuffer: GLFrameBuffer,
    private val glShareBitmap: Bitmap,
    private val shareBitmap: Bitmap
) {

    /**
     * Issues GL calls directly, so it must run on the thread that holds the GL context; only
     * bitmap loading and recycling move to the IO dispatcher.
     */
    suspend fun run(scope: CoroutineScope) {
        // Runs the clear lambda inside the merge buffer once, before any layer is drawn into it.
        mergeFrameBuffer.use(MergeCoverClearLambda(render))
        // Layers are handled in the map's iteration order, so later entries are drawn after
        // earlier ones into the same buffer.
        layerMap.forEach { (_, resHelper) ->
            val bitmap = withContext(Dispatchers.IO) { CoverBitmapLoader(resHelper).load() }
            // A layer with no cover bitmap is skipped, and no texture is created for it.
            bitmap?.run {
                val layerTexId = OpenGLHelper.createTexture(bitmap)
                // Vertices are built for the renderer's base width and height and set on the
                // shader before the draw that uses them.
                val vertexBuffer = resHelper.getVertexArray(
                    render.baseWidth,
                    render.baseHeight
                )
                textureShader.setVertex(vertexBuffer)
                mergeFrameBuffer.use(MergeCoverTextureLambda(textureShader, layerTexId, render))
                // The texture is deleted right after its draw, so only one layer texture is alive
                // at a time.
                OpenGLHelper.deleteTexture(layerTexId)
                // Recycling is launched on the outer scope and not awaited, because the pixels are
                // already uploaded to the texture.
                scope.launch(Dispatchers.IO) { MergeCoverRecycleLambda(bitmap)(this) }
            }
        }
        // Copies the finished merge texture into the result buffer, which is then read back into
        // glShareBitmap.
        resultFrameBuffer.use(MergeCoverResultDraw(render, mergeFrameBuffer))
        resultFrameBuffer.outputToBitmap(glShareBitmap)
        render.resHelper.setCoverTexture(
            OpenGLHelper.createTexture(
                BitmapUtil.resizeToBitmap(
                    glShareBitmap,
                    shareBitmap
                )
            )
        )
    }
}
