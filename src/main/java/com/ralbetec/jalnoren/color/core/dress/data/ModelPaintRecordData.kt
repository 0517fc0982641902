/*
 * Carries one model drawing's paint records, progress and optional painted image.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.core.v2.records.BasePaintRecord

@Keep
data class ModelPaintRecordData(
    val drawId: String = "",
    val modelId: String = "",
    val modelDrawId: String = "",
    val recordList: List<BasePaintRecord> = emptyList(),
    val progress: Float = 0f,
    val paintImage: String? = null
)
