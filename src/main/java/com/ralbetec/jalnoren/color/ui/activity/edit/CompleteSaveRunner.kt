/*
 * Calls checkEnableShowLoading, then saves the sticker with showCompletePopup as the onSaved
 * callback.
 */
package com.ralbetec.jalnoren.color.ui.activity.edit

/** 完成时显示加载并保存贴纸，保存后弹出完成弹窗。 */
class CompleteSaveRunner(
    private val activity: ColorStickerEditActivity,
) {

    suspend fun run() {
        activity.checkEnableShowLoading()
        activity.saveStickerInternal(onSaved = activity::showCompletePopup)
    }
}
