/*
 * Generates the creation bitmap, optionally draws a photo frame onto it, and saves the result
 * through SaveImageHandler. Each intermediate bitmap is recycled on both the success and the
 * failure path. A failure of generateCreationBitmap skips everything, because only onSuccess is
 * handled.
 */
package com.ralbetec.jalnoren.color.ui.popup.complete

import com.jalnoren.color.utils.FileUtils
import com.jalnoren.color.utils.sp.removeSpValue
import com.ralbetec.jalnoren.color.core.helper.SaveImageHandler
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.util.BitmapUtil
import com.ralbetec.jalnoren.color.util.safeRecycle
import kotlin.jvm.internal.Ref

/**
 * 保存创作作品的位图
 */
internal suspend fun DrawCompletePopup.checkSaveCreationBitmap(categoryId: Ref.IntRef) {
    removeSpValue(SpKeyColor.CacheUploadImageUrl, drawId)
    generateCreationBitmap()
        .onSuccess { bitmap ->
            val framedBitmap = runCatching {
                // The frame is used only when the path is non-empty and the file exists; otherwise
                // the unframed bitmap passes through as the same object.
                if (photoFramePath.isNullOrEmpty() || !FileUtils.exists(photoFramePath)) {
                    bitmap
                } else {
                    BitmapUtil.offscreenRenderThemeWithFrame(bitmap, photoFramePath)
                }
            }.getOrElse {
                // If framing throws, the source bitmap is recycled and the exception is rethrown
                // out of onSuccess.
                bitmap.safeRecycle()
                throw it
            }
            runCatching {
                // The source is recycled only when framing produced a new object, so an unframed
                // bitmap stays valid for saving.
                if (framedBitmap != bitmap) {
                    bitmap.safeRecycle()
                }
                SaveImageHandler.saveCreationToFile(
                    themeId,
                    drawId,
                    framedBitmap,
                    categoryId.element,
                    isModelPaint
                )
            }.getOrElse {
                framedBitmap.safeRecycle()
                throw it
            }
            // On a successful save, the saved bitmap is released here.
            framedBitmap.safeRecycle()
        }
}
