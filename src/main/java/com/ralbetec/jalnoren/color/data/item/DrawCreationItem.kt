/*
 * Holds one saved artwork entry: its category, theme and local draw ids, image path, size and
 * update time, plus optional frame and model data. Two helpers derive a label and an id from
 * isModelPaint alone.
 */
package com.ralbetec.jalnoren.color.data.item

/**
 * 作品item
 */
data class DrawCreationItem(
    /**
     * 作品分类
     */
    val categoryId: Int,

    /**
     * 画作Id
     */
    val themeId: String,

    /**
     * 画作本地下载初始化保存的id
     */
    val drawId: String,

    /**
     * 作品图片路径
     */
    val creationPath: String,

    /**
     * 宽度
     */
    val itemWidth: Int,

    /**
     * 高度
     */
    val itemHeight: Int,

    /**
     * 更新时间
     */
    val updateTime: Long,

    /**
     * 是否是上传过的作品
     */
    val isCreationType: Boolean = true,

    /**
     * 本地作品相框
     */
    val photoFramePath: String? = null,

    /**
     * 是否具有模特
     */
    val isModelPaint: Boolean = false,

    /**
     * 模特ID
     */
    val modelId: String? = null
) {
    /**
     * 功能：模特 或 画作.
     */
    fun getFunction(): String {
        // The label depends only on isModelPaint. categoryId and modelId are not read.
        return if (isModelPaint) {
            "模特"
        } else {
            "画作"
        }
    }

    /**
     * 作品Id.
     */
    fun getPaintingId(): String {
        // For a model paint this returns the same fixed label as getFunction, not modelId or
        // themeId.
        return if (isModelPaint) {
            "模特"
        } else {
            themeId
        }
    }
}
