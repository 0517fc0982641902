package com.ralbetec.jalnoren.color.data.event

/**
 * 关注或取消关注用户的Event
 */
data class FollowUserEvent(val userId: Int, val newFollowState: Boolean)
