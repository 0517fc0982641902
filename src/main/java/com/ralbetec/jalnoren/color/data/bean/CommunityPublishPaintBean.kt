package com.ralbetec.jalnoren.color.data.bean

import androidx.annotation.Keep

/**
 * 社区作品（服务端返回的发布作品数据）
 */
@Keep
data class CommunityPublishPaintBean(
    val id: String = "",
    val userID: Int = 0,
    val accountID: String? = "",
    val deviceID: String? = "",
    val nickName: String = "",
    val headerID: Int = 0,
    val pendantID: String = "",
    val categoryID: Int = 0,
    val paintID: String = "",
    val coverUrl: String = "",
    val sourceCoverUrl: String = "",
    val coverWidth: Int = 0,
    val coverHeight: Int = 0,
    val likeNum: Long = 0,
    val score: String = "0",
    val createTime: Long = 0,
    val remainTime: Long = -1,
    val diyType: Int = 0,
    val isAppRight: Int = 0
)
