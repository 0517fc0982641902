package com.ralbetec.jalnoren.color.data.event

/**
 * 发布作品Event
 */
data class CreationPublishEvent(val categoryId: Int)
