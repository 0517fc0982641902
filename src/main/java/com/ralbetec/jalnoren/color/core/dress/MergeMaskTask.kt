/*
 * Merges every layer's mask bitmap into one mask and gives it to the renderer's resource helper
 * both as a bitmap and as a texture. Each mask is loaded on the IO dispatcher, uploaded as a
 * texture, and drawn into mergeFrameBuffer at that layer's vertex positions with
 * premultiplied-alpha blending. Its texture is then deleted. The merged buffer is drawn Y-reversed
 * into resultFrameBuffer, read back into glShareBitmap and resized to baseWidth by baseHeight. The
 * GL calls run on the caller's dispatcher after each withContext returns, so the scope must be on
 * the thread that owns the GL context.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import android.opengl.GLES20
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper
import com.ralbetec.jalnoren.color.core.dress.shader.MergeMaskShader
import com.ralbetec.jalnoren.color.core.helper.OpenGLHelper
import com.ralbetec.jalnoren.color.gl.base.GLFrameBuffer
import com.ralbetec.jalnoren.color.util.BitmapUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.mergeMaskTask(
    mergeFrameBuffer: GLFrameBuffer,
    layerMap: LayerTreeMap<CompResHelper>,
    render: ModelPaintGLRender,
    resultFrameBuffer: GLFrameBuffer,
    glShareBitmap: Bitmap,
) {
    val shader = MergeMaskShader().apply { initialize() }
    mergeFrameBuffer.use(MergeMaskClear(render))
    layerMap.forEach { (_, layerHelper) ->
        val normalMaskBitmap = withContext(Dispatchers.IO) {
            layerHelper.loadMaskBitmap()
        }
        // Layers with no mask bitmap add nothing to the merge.
        if (normalMaskBitmap != null) {
            val normalMask = OpenGLHelper.createTexture(normalMaskBitmap)
            shader.setVertex(
                layerHelper.getVertexArray(
                    render.baseWidth,
                    render.baseHeight
                )
            )
            mergeFrameBuffer.use {
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                shader.onDrawFrame(normalMask)
                GLES20.glDisable(GLES20.GL_BLEND)
            }
            OpenGLHelper.deleteTexture(normalMask)
            // Recycling runs on IO without being awaited; the GL texture has already been drawn
            // and deleted.
            launch(Dispatchers.IO) {
                normalMaskBitmap.recycle()
            }
        }
    }
    resultFrameBuffer.use {
        render.clearFrameBuffer()
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        render.commonFrameBufferShader.onDrawFrame(
            mergeFrameBuffer.getTextureId(),
            render.glCamera.reverseYMatrix.getValues()
        )
        GLES20.glDisable(GLES20.GL_BLEND)
    }
    resultFrameBuffer.outputToBitmap(glShareBitmap)
    val resultMaskBitmap =
        BitmapUtil.resizeBitmap(
            glShareBitmap,
            render.baseWidth,
            render.baseHeight,
            Bitmap.Config.ARGB_8888
        )
    render.resHelper.setBitmap("color.png", resultMaskBitmap)
    // The shader is disposed only after its last draw into the merge buffer.
    shader.dispose()
    val resultMaskTexture = OpenGLHelper.createLinearTexture(resultMaskBitmap)
    render.resHelper.setMaskTexture(resultMaskTexture)
}
