/*
 * Wraps one page of fans with a total; dataList returns fans under the follow list's name.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.api.bean.FollowUserBean

/**
 * 粉丝列表
 */
@Keep
data class UserFansListResp(
    val fans: List<FollowUserBean> = listOf(),
    val total: Int = 0
) {
    val dataList: List<FollowUserBean>
        get() = fans
}
