/*
 * Holds one page of followed creations for a paged list, with whether any follow exists, a cache
 * flag and whether more pages remain.
 */
package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

data class FollowCreationsData(
    val data: List<ColorCommunityItem>,
    val hasFollow: Boolean,
    val isCache: Boolean = false,
    val hasMoreData: Boolean = false,
) : PagerDataState<ColorCommunityItem> {
    /**
     * Passes the fields by position, so FollowCreationsDataListUiState must keep the order data,
     * hasFollow, isCache, hasMoreData.
     */
    fun toListUiState():FollowCreationsDataListUiState{
        return FollowCreationsDataListUiState(data, hasFollow, isCache, hasMoreData)
    }

    override fun toString(): String {
        return "FollowCreationsData(data=$data, hasFollow=$hasFollow, isCache=$isCache, hasMoreData=$hasMoreData)"
    }
}
