/*
 * Request body carrying header, nickname, rights to add or remove, and an optional pendant with
 * expiry.
 */
package com.ralbetec.jalnoren.color.api.req

import androidx.annotation.Keep

@Keep
data class UserInfoReq(
    val headerID: Int,
    val nickName: String,
    val addAppRights: List<String>?, // 需要增加的rights
    val reduceAppRights: List<String>?, // 需要减少的rights
    val pendantId: String?, // 挂件ID
    val pendantExpireSeconds: Long?, // 挂件到期秒数
)
