/*
 * Renders the sticker page's frame layout into a new bitmap and saves an unwatermarked preview,
 * recording it with the drawing. It then watermarks the bitmap and passes it on. The canvas draw
 * runs on the main thread, while the file and record work runs back in the caller's context.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import androidx.core.util.Pair
import com.ralbetec.jalnoren.color.core.manager.DrawRecordManager
import com.ralbetec.jalnoren.color.util.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 文件说明：将当前画布渲染为 Bitmap，保存主题配置与贴纸记录，再绘制水印并回调结果。
 */
internal suspend fun ColorStickerEditActivity.renderStickerBitmap(
    bitmapWidth: Int,
    onReturnResult: (suspend (Bitmap, String?) -> Unit)?,
) {
    // 输出宽度至少为 900，高度按渲染比例换算
    val width = if (bitmapWidth < 900) 900 else bitmapWidth
    // Example: a bitmapWidth of 600 is raised to a width of 900, giving a scale of 1.5 and a
    // height of 900 divided by renderRatio. A bitmapWidth of 1080 keeps its width with a scale of
    // 1.
    val height = (width / renderRatio).toInt()
    val scale = width * 1.0f / bitmapWidth

    // RGB_565 stores no alpha, so the rendered image has no transparency.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    canvas.drawFilter =
        PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    // View drawing must happen on the main thread. save and restoreToCount undo the scale even if
    // draw throws, so the watermark is later drawn in unscaled coordinates.
    withContext(Dispatchers.Main) {
        val saveCount: Int = canvas.save()
        canvas.scale(scale, scale, 0f, 0f)
        try {
            binding.photoFrameLayout.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    // The sticker page's preview is kept beside the drawing's images, with the frame it wears.
    val previewPath = BitmapUtil.getPaintImagePreviewPath(themeId, "sticker").also { BitmapUtil.saveToFile(bitmap, it) }
    val resultInfo: Pair<String?, String?> = Pair(previewPath, binding.photoFrameLayout.lastFramePath)
    resultInfo.first?.let {
        // A blank path skips the record save, but the bitmap is still returned.
        if (!it.isNullOrBlank()) {
            DrawRecordManager.getInstance()
                .handleSaveSticker(themeId, drawId, it, resultInfo.second, isModelPaint)
        }
    }
    // Drawn after the preview file is written, so only the bitmap handed to onReturnResult carries
    // the watermark.
    BitmapUtil.drawWatermark(canvas, bitmap.width, bitmap.height)
    onReturnResult?.invoke(bitmap, resultInfo.second)
}
