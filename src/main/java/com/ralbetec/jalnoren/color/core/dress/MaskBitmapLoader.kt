/*
 * Suspend wrapper that returns the mask bitmap from a CompResHelper, or null when the helper has
 * none.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper

/** 蒙层图 */
internal class MaskBitmapLoader(private val resHelper: CompResHelper) {
    suspend fun load(): Bitmap? {
        return resHelper.loadMaskBitmap()
    }
}
