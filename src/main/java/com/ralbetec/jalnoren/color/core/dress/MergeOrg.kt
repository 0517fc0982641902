/*
 * Rebuilds the render's original-resource texture. The merge frame buffer is cleared, and then
 * each layer's bitmap is drawn into it through the line shader at that layer's vertex positions.
 * The merged result is drawn into the result buffer, read back, resized and set as the original
 * texture.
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
 * 合并原始资源
 */
private suspend fun mergeOrg(
    scope: CoroutineScope,
    mergeFrameBuffer: GLFrameBuffer,
    layerMap: LayerTreeMap<CompResHelper>,
    render: ModelPaintGLRender,
    textureShader: LineShader,
    resultFrameBuffer: GLFrameBuffer,
    glShareBitmap: Bitmap,
    shareBitmap: Bitmap
) {
    // This clearing must come first because every layer is then drawn into this same buffer, one
    // after another.
    mergeFrameBuffer.use {
        ClearOrgFrame(render)()
    }

    // Layers are drawn in the map's iteration order. A layer whose bitmap comes back null is
    // skipped.
    layerMap.values.forEach { helper ->
        val bitmap = withContext(Dispatchers.IO) {
            loadOrgBitmapTask(helper)
        }
        bitmap?.run {
            val textureId = OpenGLHelper.createTexture(this)
            val arrayBuffer = helper.getVertexArray(render.baseWidth, render.baseHeight)
            textureShader.vertex = arrayBuffer
            mergeFrameBuffer.use {
                DrawOrgTexture(textureShader, textureId, render)()
            }
            OpenGLHelper.deleteTexture(textureId)

            // The bitmap is recycled only after its texture has been drawn and deleted.
            scope.launch(Dispatchers.IO) {
                this@run.recycle()
            }
        }
    }

    // 合成原始图片
    resultFrameBuffer.use {
        DrawOrgMerge(render, mergeFrameBuffer)()
    }
    resultFrameBuffer.outputToBitmap(glShareBitmap)
    val finalBitmap = BitmapUtil.resizeToBitmap(glShareBitmap, shareBitmap)
    val finalTexture = OpenGLHelper.createTexture(finalBitmap)
    render.resHelper.setOrgTexture(finalTexture)
}
