/*
 * Holds one creation's id, its liked flag and its like count as comparable value data.
 */
package com.jalnoren.color.utils.rxbus.event

data class CommunityLikeEvent(val creationId: String, val isLike: Boolean, val likeNum: Long)
