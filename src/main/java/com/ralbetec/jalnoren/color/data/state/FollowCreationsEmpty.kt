/*
 * Pager state carrying only the follow flag, converted by toListUiState into the matching list UI
 * state.
 */
package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

/**
 * 我关注的创作展示空布局数据
 */
data class FollowCreationsEmpty(
    val hasFollow: Boolean
) : PagerDataState<ColorCommunityItem> {
    /**
     * Copies hasFollow unchanged; the resulting UI state carries no item data.
     */
    fun toListUiState() = FollowCreationsEmptyUiState(
        hasFollow = hasFollow
    )
}
