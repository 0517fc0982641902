package com.ralbetec.jalnoren.color.data.event

/**
 * 更新指定类型的创作点赞数的Event
 */
data class CreationItemLikeNumEvent(val payload: Map<String, String>)
