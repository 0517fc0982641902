package com.ralbetec.jalnoren.color.api.bean

import androidx.annotation.Keep

/**
 * 社区用户（关注/粉丝列表的一项）；isMyFollow、isMutual 为 1 表示已关注、互相关注
 */
@Keep
data class FollowUserBean(
    val userID: Int = 0,
    val accountID: String = "",
    val deviceID: String = "",
    val nickName: String = "",
    val headerID: Int = 0,
    val pendantID: String = "",
    val isMyFollow: Int = 0,
    val isMutual: Int = 0,
    val isAppRight: Int = 0,
    val lastPaintTime: Long = 0
)
