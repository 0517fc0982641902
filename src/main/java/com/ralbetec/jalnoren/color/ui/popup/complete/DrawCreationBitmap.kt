/*
 * Renders diyThemeLayout into a new RGB_565 bitmap scaled by ratio, and returns it through
 * bitmapRef.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 绘制创作作品位图（画布缩放）
 */
internal suspend fun DrawCompletePopup.drawCreationBitmap(
    bitmapRef: Ref.ObjectRef<Bitmap?>,
    compatWidth: Int,
    compatHeight: Int,
    ratio: Float
) {
    val bitmap: Bitmap = Bitmap.createBitmap(compatWidth, compatHeight, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    // Adds anti-aliasing and bitmap filtering to every draw on this canvas.
    canvas.drawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
    )
    // A 1080 px wide layout drawn with ratio 0.5 fills a 540 px wide bitmap.
    canvas.scale(ratio, ratio)
    // The view is drawn on the main thread, while the bitmap is allocated on the caller's
    // dispatcher.
    withContext(Dispatchers.Main) {
        diyThemeLayout.draw(canvas)
    }
    bitmapRef.element = bitmap
}
