package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.CommunityUserItem

/**
 * 管理关注页面列表ui状态
 */
data class FollowUserListUiState(
    val data: List<CommunityUserItem>,
    val hasMoreData: Boolean,
    val hasCache: Boolean = false,
    val isUpdateData: Boolean = false,
    // 交由 UI 执行列表滚动的目标位置。 -1 表示不需要滚动
    val pendingScrollTargetPosition: Int = -1
) : ListUiState<CommunityUserItem>
