/*
 * Holds the official-account follow result; isSuccess returns the raw integer flag, not a Boolean.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

/**
 * 新用户自动关注官方账号的结果；success 为 1 表示已关注
 */
@Keep
data class OfficialFollowResp(
    val success: Int = 0,
    val userID: Int = 0,
    val nickName: String = ""
) {
    fun isSuccess(): Int = success
}
