/*
 * Suspending wrapper that returns the helper's original bitmap, null when none loads.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import com.ralbetec.jalnoren.color.core.dress.layer.CompResHelper

internal suspend fun loadOrgBitmapTask(
    resHelper: CompResHelper,
): Bitmap? {
    return resHelper.loadOrgBitmap()
}
