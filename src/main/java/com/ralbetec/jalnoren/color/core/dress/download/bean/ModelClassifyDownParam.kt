package com.ralbetec.jalnoren.color.core.dress.download.bean

/**
 * Holds only the request fields. State, progress and sizes live in the entity.
 */
data class ModelClassifyDownParam(
    /**
     * 组件 ID
     */
    val classifyId: String,

    /**
     * 分类名称
     */
    val name: String,

    /**
     * 组件分类对应的模型 ID
     */
    val modelId: String,

    /**
     * 组件资源下载链接
     */
    val downUrl: String,

    /**
     * 文件 md5
     */
    val fileMd5: String,
)
