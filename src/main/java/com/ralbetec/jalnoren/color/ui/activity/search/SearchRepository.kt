/*
 * Keeps the search history in a StateFlow, saves it to key-value storage under
 * SpKeyColor.SearchHistory, and maps keyword searches to user list items. loadHistory reads
 * storage on spContext and publishes the list. onSearch moves or inserts the keyword at the front,
 * trims the list, publishes it, then writes it back. cleanHistory empties both the flow and
 * storage. onSearch builds on whatever the flow holds, so loadHistory should run first.
 */
package com.ralbetec.jalnoren.color.ui.activity.search

import com.jalnoren.color.utils.sp.KidsSpUtil
import com.jalnoren.color.utils.sp.spContext
import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.color.api.CommunityRequestManager
import com.ralbetec.jalnoren.color.data.data.SearchHistoryData
import com.ralbetec.jalnoren.color.data.sp.SpKeyColor
import com.ralbetec.jalnoren.color.ui.activity.search.adapter.SearchUserItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class SearchRepository {

    /**
     * Starts empty until loadHistory fills it, and getHistoryFlow exposes it read-only.
     */
    private val history = MutableStateFlow(emptyList<SearchHistoryData>())

    fun cleanHistory() {
        history.value = emptyList()
        val spKey = SpKeyColor.SearchHistory
        KidsSpUtil.getAvatars(spKey.fileName).delete(spKey.key)
    }

    fun getHistoryFlow(): StateFlow<List<SearchHistoryData>> {
        return history
    }

    suspend fun loadHistory() {
        val value: ArrayList<SearchHistoryData> = withContext(spContext()) {
            // Stored history is deserialized with its full generic type
            val type = object : TypeToken<ArrayList<SearchHistoryData>>() {}.type
            KidsSpUtil.getValue(SpKeyColor.SearchHistory, type)
        }
        if (value.isEmpty()) {
            history.value = emptyList()
        } else {
            history.value = value
        }
    }

    suspend fun onSearch(keyword: String) {
        // 更新历史记录列表
        val mutableList = history.value.toMutableList()
        val index = mutableList.indexOfFirst { searchHistoryData ->
            searchHistoryData.keyword == keyword
        }
        // A repeated keyword also gets a fresh timestamp, not just a new position.
        val newSearchData = SearchHistoryData(keyword, System.currentTimeMillis())
        var calculateList: List<SearchHistoryData> = mutableList
        // Example: with history [b, a], searching "a" gives [a, b], not [a, b, a].
        if (index != -1) {
            // 完全找到一致的搜索
            mutableList.removeAt(index)
            // 添加到第一个
            mutableList.add(0, newSearchData)
        } else {
            mutableList.add(0, newSearchData)
        }

        // 如果搜索记录超过10条，则只保留最新的10条
        if (mutableList.size > 10) {
            // With 11 entries, the one at index 10, the oldest, is dropped.
            calculateList = mutableList.subList(0, 10)
        }
        // Observers see the new order before the storage write finishes.
        history.value = calculateList
        withContext(spContext()) {
            KidsSpUtil.putValue(SpKeyColor.SearchHistory, calculateList)
        }
    }

    /**
     * Each returned userInfo is paired with the searched keyword; the request runs on
     * Dispatchers.IO.
     */
    suspend fun searchResult(keyword: String): List<SearchUserItem> = withContext(Dispatchers.IO) {
        CommunityRequestManager.searchUserByKeyword(keyword)
            .userInfos
            .map {
                SearchUserItem.of(
                    userInfo = it,
                    keyword = keyword,
                )
            }
    }
}
