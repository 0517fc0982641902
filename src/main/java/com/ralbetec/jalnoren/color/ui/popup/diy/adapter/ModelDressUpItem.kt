/*
 * Pairs a dress-up preview record with an optional paint preview, and picks the image and frame
 * paths to show.
 */
package com.ralbetec.jalnoren.color.ui.popup.diy.adapter

import com.ralbetec.jalnoren.color.core.bean.CanvasPreviewRecordBean
import com.ralbetec.jalnoren.color.core.dress.data.ModelDressUpPreviewRecord

// 内部聚合
data class ModelDressUpItem(
    val dressUpPreview: ModelDressUpPreviewRecord,
    val paintPreview: CanvasPreviewRecordBean?
) {
    /**
     * With no paint preview, returns the dress-up image; with a null or blank sticker path,
     * returns previewPath; otherwise returns the sticker path.
     */
    fun getPreviewPath(): String {
        if (paintPreview == null) {
            return dressUpPreview.dressUpImagePath
        } else if (paintPreview.stickerPreviewPath.isNullOrBlank()) {
            return paintPreview.previewPath
        }
        return paintPreview.stickerPreviewPath
    }

    fun getPhotoFramePath(): String? {
        // Null when there is no paint preview.
        return paintPreview?.photoFramePath
    }
}
