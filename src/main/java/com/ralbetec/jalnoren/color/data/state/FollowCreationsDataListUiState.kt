package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

/**
 * 管理我的关注列表 UI 状态
 */
data class FollowCreationsDataListUiState(
    val data: List<ColorCommunityItem>,
    val hasFollow: Boolean,
    val isCache: Boolean = false,
    val hasMoreData: Boolean = false,
    val isUpdateData: Boolean = false
) : ListUiState<ColorCommunityItem>
