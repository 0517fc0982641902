/*
 * Saves the sticker with a no-op callback, then clears the activity's isSaving flag.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

/** 自动保存：不带回调地保存贴纸，然后复位 isSaving。 */
class AutoSaveRunner(
    private val activity: ColorStickerEditActivity,
) {

    suspend fun run() {
        activity.saveStickerInternal { _, _ -> }
        activity.isSaving = false
    }
}
