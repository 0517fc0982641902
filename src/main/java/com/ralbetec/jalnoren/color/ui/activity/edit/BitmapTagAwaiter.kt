/*
 * Waits for a pending bitmapTagDeferred, if any, then clears it; null skips waiting.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

/** 等待 bitmapTagDeferred 完成后将其清空。 */
class BitmapTagAwaiter(
    private val activity: ColorStickerEditActivity,
) {

    suspend fun run() {
        activity.bitmapTagDeferred?.await()
        activity.bitmapTagDeferred = null
    }
}
