/*
 * Loads the next community page for a category, using score as the paging cursor. The network page
 * is requested, any items whose creationId already appears in the stored categoryItems list are
 * dropped, the rest are appended to that list, and the resulting state is emitted. When offline,
 * it emits an Error right away and never emits Loading. If no list is stored yet, every fetched
 * item is kept.
 */
package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.network.exception.ServerErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 加载更多数据
 */
fun MainCommunityRepository.loadMoreDataFlow(
    categoryId: Int,
    score: String?,
): Flow<PagerDataState<ColorCommunityItem>> = flow {
    if (!KidsNetUtil.isConnected()) {
        emit(PagerDataState.Error(ServerErrorException(), hasNet = false))
        return@flow
    }
    emit(PagerDataState.Loading)
    try {
        // A null score is sent as "0".
        var state = requestCommunityPageData(categoryId, score ?: "0")
        if (state is PagerDataState.Data) {
            val initValue = categoryItems[categoryId]
            val items = mutableListOf<ColorCommunityItem>().apply {
                initValue?.let { addAll(it) }
            }
            val moreItems = ArrayList(state.data)
            val iterator = moreItems.iterator()
            var isContains = false
            val orgSize = moreItems.size
            while (iterator.hasNext()) {
                val item = iterator.next()
                // With no local items there is nothing to match against, so every item is kept.
                if (items.isEmpty()) {
                    continue
                }
                // For example, local [a, b, c] and page [c, d] leave moreItems as [d], and the
                // stored list becomes [a, b, c, d].
                for (localItem in items) {
                    if (item.creationId == localItem.creationId) {
                        isContains = true
                        iterator.remove()
                        break
                    }
                }
            }
            if (isContains) {
                KidsLogUtil.log(
                    Log.DEBUG,
                    KidsLogTag.Community,
                    "社区分页，存在重复数据，已过滤 orgSize = %s, newSize = %s",
                    orgSize, items.size
                )
                // The emitted state is only replaced when something was filtered; otherwise the
                // original page is emitted as is.
                state = state.copy(data = moreItems)
            }
            items.addAll(moreItems)
            // A new list holding the old items plus the filtered page replaces the stored entry
            // for this category.
            categoryItems[categoryId] = items
        }
        emit(state)
    } catch (exception: Exception) {
        KidsLogUtil.printException(exception)
        emit(PagerDataState.Error(exception))
    }
}
