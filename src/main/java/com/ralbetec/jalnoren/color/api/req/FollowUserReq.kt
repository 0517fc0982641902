/*
 * Request body naming the user to follow by numeric ID.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class FollowUserReq(
    val followUserID: Int
)
