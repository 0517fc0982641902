package com.ralbetec.jalnoren.color.data.entity

import androidx.annotation.Keep

/**
 * 创作的图片信息
 * @param creationId 创作ID
 * @param localImage 封面图路径
 */
@Keep
data class CreationImageTuple(
    val creationId: String,
    val localImage: String
)
