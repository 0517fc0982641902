/*
 * Only hasFollow equal to 1 counts as followed; any other value, including 0, lets the follow tip
 * show.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

/**
 * 是否关注了作品作者；hasFollow 为 1 表示已关注，未关注时可提示关注
 */
@Keep
data class UserHasFollowResp(
    val userID: Int = 0,
    val hasFollow: Int = 0,
    val fansCount: Long = 0
) {
    val hasFollowState: Boolean
        get() = hasFollow == 1

    val canShowFollowTips: Boolean
        get() = !hasFollowState
}
