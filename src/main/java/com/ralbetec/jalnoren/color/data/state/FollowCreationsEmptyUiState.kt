package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

/**
 *  空状态的 UI 数据（空状态 item）
 */
data class FollowCreationsEmptyUiState(
    val hasFollow: Boolean
) : ListUiState<ColorCommunityItem>
