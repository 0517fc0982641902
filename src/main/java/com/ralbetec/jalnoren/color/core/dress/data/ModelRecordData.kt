/*
 * Describes a model's drawing state: its size, components, recorded component changes and record
 * stack size.
 */
package com.ralbetec.jalnoren.color.core.dress.data

import androidx.annotation.Keep

import com.ralbetec.jalnoren.color.core.dress.bean.ModelResBean

@Keep
data class ModelRecordData(
    val modelDrawId: String = "",
    val modelId: String = "",
    val modelName: String = "",
    val modelWidth: Int = 0,
    val modelHeight: Int = 0,
    val recordStackSize: Int = 0,
    val modelComponents: List<ComponentData> = emptyList(),
    val records: List<ModelCompRecordData> = emptyList(),
    val componentIds: String? = null
) {
    companion object {
        /**
         * Starts a blank record from a model resource: name, size and components come from its
         * data, modelDrawId and componentIds stay at their defaults, and records start empty with
         * a stack size of zero.
         */
        fun ofModelResBean(modelResBean: ModelResBean): ModelRecordData {
            return ModelRecordData(
                modelId = modelResBean.modelId,
                modelName = modelResBean.data.name,
                modelWidth = modelResBean.data.width,
                modelHeight = modelResBean.data.height,
                recordStackSize = 0,
                modelComponents = modelResBean.data.components,
                records = emptyList()
            )
        }
    }
}
