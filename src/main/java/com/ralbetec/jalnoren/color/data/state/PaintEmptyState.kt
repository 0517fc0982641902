package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.api.resp.UserInfoResp

/**
 * 空列表状态
 */
data class PaintEmptyState(
    val userInfo: UserInfoResp?,
    val hasFollow: Boolean = false,
    val likeCount: Long = 0,
    val followCount: Int = 0,
    val fansCount: Long = 0
) : ListUiState<Nothing>
