package com.ralbetec.jalnoren.color.data.event

/**
 * 创作点赞数是否有变化的Event
 */
data class CreationLikeNumEvent(
    val hasDiff: Boolean
)
