/*
 * Stores the result of BitmapUtil's white-pixel calculation for the bitmap in hasPendingSave.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.util.BitmapUtil

internal suspend fun ColorStickerEditActivity.updateWhitePixelPercentage(bitmap: Bitmap) {
    hasPendingSave = BitmapUtil.calculateWhitePixelPercentage(bitmap)
}
