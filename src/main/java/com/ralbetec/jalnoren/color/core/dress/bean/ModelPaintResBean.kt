package com.ralbetec.jalnoren.color.core.dress.bean

import com.ralbetec.jalnoren.color.core.dress.data.ModelRecordData
import com.ralbetec.jalnoren.color.helper.ThemePathHelper

/**
 * 涂色模板数据模型类
 * @property modelDrawId String 模板模型ID
 * @property paintDrawId String 已有涂色ID
 * @property modelRecordData ModelRecordData 模板模型记录数据
 * @property modelId String get() = modelRecordData.modelId 模板模型ID
 * @property modelName String get() = modelRecordData.modelName 模板模型名称
 * @property modelWidth Int get() = modelRecordData.modelWidth 模板模型宽度
 * @property modelHeight Int get() = modelRecordData.modelHeight 模板模型高度
 * @property recordDir String
 * get() = ThemePathHelper.getModelDressUpRecordPath(modelDrawId) 模板模型记录目录
 * @constructor
 */
data class ModelPaintResBean(
    val modelDrawId: String,
    val paintDrawId: String,
    val modelRecordData: ModelRecordData,
) {

    // 模板模型ID
    val modelId: String
        get() = modelRecordData.modelId

    // 模板模型名称
    val modelName: String
        get() = modelRecordData.modelName

    // 模板模型宽度
    val modelWidth: Int
        get() = modelRecordData.modelWidth

    // 模板模型高度
    val modelHeight: Int
        get() = modelRecordData.modelHeight

    // 模板模型记录目录
    val recordDir: String
        get() = ThemePathHelper.getModelDressUpRecordPath(modelDrawId)
}
