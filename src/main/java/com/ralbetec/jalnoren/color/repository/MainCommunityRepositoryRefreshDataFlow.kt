/*
 * Refreshes one community category as flow states: with a connection it emits Loading, asks
 * MainCommunityRepository for the page, and on Data stores the items and a hash of their JSON in
 * the repository's per-category maps before emitting the result. On an auto-refresh whose hash is
 * unchanged it emits Empty instead, so the screen is not re-rendered. Exceptions become Error
 * states.
 */
package com.ralbetec.jalnoren.color.repository

import android.util.Log
import com.jalnoren.color.utils.KidsGsonUtil
import com.jalnoren.color.utils.KidsNetUtil
import com.jalnoren.color.utils.log.KidsLogTag
import com.jalnoren.color.utils.log.KidsLogUtil
import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem
import com.ralbetec.jalnoren.color.data.state.PagerDataState
import com.ralbetec.jalnoren.network.exception.ServerErrorException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PagerDataState<ColorCommunityItem>>.emitRefreshData(displayCategoryId: Int, isAutoRefresh: Boolean) {
    // Without a connection no request is made and only one Error, flagged true, is emitted.
    if (KidsNetUtil.isConnected()) {
        emit(PagerDataState.Loading)
        try {
            val pagerDataState = MainCommunityRepository.requestCommunityPageData(displayCategoryId)
            if (pagerDataState is PagerDataState.Data) {
                MainCommunityRepository.categoryItems[displayCategoryId] = pagerDataState.data.toMutableList()
                val oldHashCode = MainCommunityRepository.itemCache[displayCategoryId]
                val dataJson = KidsGsonUtil.toJson(pagerDataState.data)
                // Equal lists give equal JSON and so an equal hash string, e.g. an unchanged page
                // yields the same value both times.
                val newHashCode = dataJson.hashCode().toString()
                MainCommunityRepository.itemCache[displayCategoryId] = newHashCode
                // Manual refreshes emit even unchanged data; only auto-refresh is skipped.
                if (isAutoRefresh && oldHashCode == newHashCode) {
                    KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "接口自动刷新，社区数据无变化，不重复渲染数据（用户发布的作品可能依旧在第一个）")
                    emit(PagerDataState.Empty)
                    return
                }
            }
            // Non-Data results pass through without touching either map.
            emit(pagerDataState)
        } catch (e: Exception) {
            KidsLogUtil.printException(e)
            // Loading has already been emitted, so collectors see Loading then Error.
            emit(PagerDataState.Error(e))
        }
    } else {
        emit(PagerDataState.Error(ServerErrorException(), true))
    }
}
