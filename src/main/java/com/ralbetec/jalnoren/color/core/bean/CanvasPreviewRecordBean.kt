/*
 * Holds the saved paths, update time and progress for one drawing's record, with lookups that
 * choose which preview image to show.
 */
package com.ralbetec.jalnoren.color.core.bean

import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.jalnoren.color.utils.FileUtils

/**
 * @desc 用于record数据，显示预览图
 */
@Keep
data class CanvasPreviewRecordBean @JvmOverloads constructor(
    val drawId: String = "",
    // 预览图文件
    val previewPath: String = "",
    // 最后更新的时间
    val lastUpdateTime: Long = 0,
    // 集合页的预览图
    val stickerPreviewPath: String? = null,
    // 相框合成预览图
    val photoFramePath: String? = null,
    // 图片绘画进度
    val progress: Float = 0f,
    // 画画创造的创作
    val paintCreationPath: String? = null,
    // 用户创作预览图的绝对路径
    val creationPath: String? = null,
    val extra: Map<String, String>? = null,
) {
    /**
     * Null when extra is null or has no "modelId" entry.
     */
    fun getModelId(): String? {
        return extra?.get("modelId")
    }

    /**
     * Prefers stickerPreviewPath when it is non-null, otherwise returns previewPath, which may be
     * empty.
     */
    @JvmOverloads
    fun getAvailablePreviewPath(checkFile: Boolean = false): String? {
        return stickerPreviewPath ?: previewPath
    }

    /**
     * Returns photoFramePath only when FileUtils reports that the file exists, otherwise null.
     */
    fun getPhotoFramePathWithFile():String? {
        return if (FileUtils.exists(photoFramePath)) photoFramePath else null
    }

    /**
     * Marked for worker threads because it checks the file system; it tries stickerPreviewPath
     * first, then previewPath, and returns null when neither file exists.
     */
    @WorkerThread
    fun getAvailablePreviewPathWithFile():String? {
        return if (FileUtils.exists(stickerPreviewPath)) {
            stickerPreviewPath
        } else {
            if (FileUtils.exists(previewPath)) {
                previewPath
            } else {
                null
            }
        }
    }
}
