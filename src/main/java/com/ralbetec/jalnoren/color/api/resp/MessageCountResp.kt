package com.ralbetec.jalnoren.color.api.resp

import androidx.annotation.Keep

/**
 * 消息总数（收到的点赞总数）
 */
@Keep
data class MessageCountResp(
    val totalLike: Int = 0
)
