/*
 * Saves a half-size preview by combining the GL bitmap with the model bitmap, writing the result
 * to previewPath, and then posting a model preview-changed event on the bus.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.PaintPreviewChangedEvent
import com.ralbetec.jalnoren.color.util.BitmapUtil

/**
 * 保存预览
 */
private suspend fun savePreview(
    glBitmap: Bitmap,
    render: ModelPaintGLRender,
    viewWidth: Int,
    viewHeight: Int,
    previewPath: String
) {
    try {
        // Halving an Int truncates, so a 1081x1921 view gives 540x960.
        val bitmap = BitmapUtil.drawBitmapWithLine(
            glBitmap,
            render.modelBitmap,
            viewWidth / 2,
            viewHeight / 2
        )
        BitmapUtil.saveToFile(bitmap, previewPath)
        bitmap.recycle()
        // 发送预览图生成通知
        KidsRxBus.register(
            PaintPreviewChangedEvent(
                render.openParam.paintId, previewPath, PaintPreviewChangedEvent.Type.Model
            )
        )
    } catch (e: Exception) {
        // On any failure the possibly partial file is removed, and no change event is sent.
        FileUtils.deleteFile(previewPath)
    }
}
