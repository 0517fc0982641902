/*
 * Suspending step that recycles the given original bitmap, freeing its pixels.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap

internal suspend fun recycleOrgBitmapTask(orgBitmap: Bitmap) {
    orgBitmap.recycle()
}
