/*
 * Suspend wrapper that fetches one layer's line bitmap from its CompResHelper and passes a null
 * straight through.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper

/** 线稿图 */
internal class LineBitmapLoader(private val resHelper: CompResHelper) {
    suspend fun load(): Bitmap? {
        return resHelper.loadLineBitmap()
    }
}
