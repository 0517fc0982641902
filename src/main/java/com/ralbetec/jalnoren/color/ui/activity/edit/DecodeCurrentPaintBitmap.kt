/*
 * Decodes the bitmap at the activity's paint image path; the result may be null.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.util.BitmapUtil

internal suspend fun ColorStickerEditActivity.decodeCurrentPaintBitmap(): Bitmap? {
    return BitmapUtil.decodeBitmapFromFile(openParam.paintImagePath)
}
