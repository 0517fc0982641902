package com.ralbetec.jalnoren.color.core.dress.bean

import com.ralbetec.jalnoren.color.core.dress.data.ModelData

/**
 * 配装模板资源数据模型类
 * @property modelId String 配装模型ID
 * @property data ModelData 配装模型数据
 * @property modelResDir String 配装模型资源目录
 * @constructor
 */
data class ModelResBean(
    // 配装模型ID
    val modelId: String,

    // 配装模型数据
    val data: ModelData,

    // 配装模型资源目录
    val modelResDir: String,

    )
