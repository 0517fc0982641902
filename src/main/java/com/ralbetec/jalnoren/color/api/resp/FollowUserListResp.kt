/*
 * Wraps one page of followed users with a total; dataList returns follows under a shared name.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.api.bean.FollowUserBean

/**
 * 关注用户列表
 */
@Keep
data class FollowUserListResp(
    val follows: List<FollowUserBean> = listOf(),
    val total: Int = 0
) {
    val dataList: List<FollowUserBean>
        get() = follows
}
