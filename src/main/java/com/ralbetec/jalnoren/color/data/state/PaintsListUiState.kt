package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.api.resp.UserInfoResp
import com.ralbetec.jalnoren.color.data.item.MyPublishedCreationItem

/**
 * 作品列表显示状态
 */
data class PaintsListUiState(
    val totalLike: Long,
    val paintCount: Int,
    val userInfo: UserInfoResp?,
    val data: List<MyPublishedCreationItem>,
    val followCount: Int,
    val fansCount: Long,
    val hasFollow: Boolean,
    val hasCache: Boolean,
    val hasMoreData: Boolean
) : ListUiState<MyPublishedCreationItem>
