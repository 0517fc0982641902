package com.ralbetec.jalnoren.color.data.event

/**
 * 批量刷新指定类型创作列表
 */
data class BatchCreationPublishEvent(val categoryIds: List<Int>)
