/*
 * Wraps the list of user profiles that a user search returns.
 */
package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

@Keep
data class SearchUserResp(
    val userInfos: List<UserInfoResp>
)
