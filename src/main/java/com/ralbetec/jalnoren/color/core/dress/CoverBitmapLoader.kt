/*
 * Wraps a CompResHelper so callers fetch one layer's cover bitmap, or null, through a suspend
 * call.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper

/** 封面图 */
internal class CoverBitmapLoader(private val resHelper: CompResHelper) {
    suspend fun load(): Bitmap? {
        return resHelper.loadCoverBitmap()
    }
}
