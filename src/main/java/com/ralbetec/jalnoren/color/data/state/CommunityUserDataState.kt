/*
 * Carries one page of community users for a paged list, with a count, a cache-origin flag and
 * whether more pages remain.
 */
package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.CommunityUserItem

data class CommunityUserDataState(
    val data: List<CommunityUserItem>,
    val count: Int,
    val isCache: Boolean,
    val hasMoreData: Boolean
) : PagerDataState<CommunityUserItem> {
    override fun toString(): String {
        return "CommunityUserDataState(data=$data, count=$count, isCache=$isCache, hasMoreData=$hasMoreData)"
    }
}
