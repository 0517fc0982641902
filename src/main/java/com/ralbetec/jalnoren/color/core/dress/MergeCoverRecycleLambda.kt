/*
 * When invoked, recycles the given cover bitmap directly in the calling coroutine. After that, the
 * bitmap cannot be drawn.
 */
package com.ralbetec.jalnoren.color.core.dress

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

internal class MergeCoverRecycleLambda(
    private val coverBitmap: Bitmap
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        coverBitmap.recycle()
    }
}
