/*
 * Builds a creation preview by combining the GL frame bitmap with the render's model bitmap at
 * full view size, saving it under the paint's preview path, and returning that path with the
 * bitmap.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

import com.ralbetec.jalnoren.color.util.BitmapUtil

/**
 * 创建涂鸦
 */
private suspend fun createPreviewTask(
    glBitmap: Bitmap,
    render: ModelPaintGLRender,
    viewWidth: Int,
    viewHeight: Int
): Pair<String?, Bitmap?> {
    val bitmap = BitmapUtil.drawBitmapWithLine(
        glBitmap,
        render.modelBitmap,
        viewWidth,
        viewHeight
    )
    val paintImage = BitmapUtil.getPaintImagePreviewPath(
        render.openParam.paintId,
        "paint_creation"
    )
    BitmapUtil.saveToFile(bitmap, paintImage)
    return Pair(paintImage, bitmap)
}
