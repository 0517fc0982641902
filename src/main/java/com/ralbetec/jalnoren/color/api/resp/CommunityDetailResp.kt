/*
 * Carries one community paint's details: the owner's identity, cover image and size, like count
 * and the users who liked it.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep
import com.ralbetec.jalnoren.color.data.bean.CommunityMsgUserBean

@Keep
data class CommunityDetailResp(
    val id: String,
    val userID: Int,
    val nickName: String,
    val paintID: String?,
    val deviceID: String?,
    val headerID: Int,
    val coverUrl: String,
    val likeNum: Long,
    val coverWidth: Int,
    val coverHeight: Int,
    val likeUsers: List<CommunityMsgUserBean>,
    val diyType: Int = 0,
    val isMyFollow: Int = 0,
    val pendantID: String? = "",
    val accountID: String? = "",
)
