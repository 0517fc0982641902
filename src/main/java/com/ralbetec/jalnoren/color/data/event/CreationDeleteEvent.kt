package com.ralbetec.jalnoren.color.data.event

/**
 * 删除作品
 */
data class CreationDeleteEvent(val category: Int, val creationId: String)
