/*
 * Holds one saved dress-up preview of a model: its ids, name and image path.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

/**
 * createTime defaults to the clock at construction, so each default-built record gets its own
 * time.
 */
@Keep
data class ModelDressUpPreviewRecord(
    val modelId: String = "",
    val modelDrawId: String = "",
    val modelName: String = "",
    val dressUpImagePath: String = "",
    val createTime: Long = System.currentTimeMillis(),
    val componentIds: String? = null
)
