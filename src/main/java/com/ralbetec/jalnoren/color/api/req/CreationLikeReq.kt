/*
 * Request body for liking a publish; source defaults to 0 when omitted.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class CreationLikeReq(
    val publishID: String,
    val nickName: String,
    val headerID: Int,
    val source: Int = 0
)
