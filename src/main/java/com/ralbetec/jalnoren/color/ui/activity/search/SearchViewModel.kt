/*
 * ViewModel for a search screen that turns SearchIntents into state flows. The screen sends
 * intents to dispatchIntents, which updates the keyword flows and launches searches on
 * viewModelScope. The repository supplies both the history stream and the search results. keyword
 * decides whether the screen shows history or results, keywordState mirrors the input field, and
 * searchFlow carries each search's progress and outcome.
 */
package com.ralbetec.jalnoren.color.ui.activity.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.analytics.sharjah.point.SearchUserSharjahPoint
import com.jalnoren.color.app.AppGlobal
import com.jalnoren.color.app.DebugKeys
import com.jalnoren.color.net.ApiExceptionHandler
import com.jalnoren.color.utils.KidsAppUtil
import com.ralbetec.jalnoren.color.ui.activity.search.adapter.SearchHistoryItem
import com.ralbetec.jalnoren.color.ui.activity.search.state.HistoryUIState
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchContentUIState
import com.ralbetec.jalnoren.color.ui.activity.search.state.SearchListUIState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchViewModel(private val repository: SearchRepository) : ViewModel() {

    /**
     * UserInput marks text being typed and SelectInput marks a submitted keyword; it starts as an
     * empty UserInput.
     */
    private val keywordState: MutableStateFlow<SearchKeywordState> =
        MutableStateFlow(SearchKeywordState.UserInput(""))

    val inputKeyword: StateFlow<SearchKeywordState>
        get() = keywordState


    /**
     * Only clearing the input or submitting a search changes this, so typing text alone never
     * leaves the history view.
     */
    private val keyword = MutableStateFlow("")


    val historyFlow = repository.getHistoryFlow()
        .map {
            // An empty list maps to Empty; otherwise entries are sorted newest first by time
            // before becoming SearchHistoryItems.
            if (it.isEmpty()) HistoryUIState.Empty else HistoryUIState.History(
                it.sortedByDescending { it.time }.map { target -> SearchHistoryItem(target.keyword, target.time) })
        }.stateIn(viewModelScope, SharingStarted.Eagerly, HistoryUIState.Empty)

    /**
     * distinctUntilChanged keeps repeated non-empty keywords from re-emitting SearchListState, so
     * only the empty/non-empty switch reaches collectors.
     */
    val searchContentUIState =
        keyword.map { if (it.isEmpty()) SearchContentUIState.HistoryState else SearchContentUIState.SearchListState }
            .distinctUntilChanged()
            .flowOn(Dispatchers.Main).stateIn(
                viewModelScope, SharingStarted.Eagerly, initialValue = SearchContentUIState.HistoryState
            )

    /**
     * Starts as None; only handleSearch moves it through Loading to a result, Empty or Error.
     */
    val searchFlow = MutableStateFlow<SearchListUIState>(SearchListUIState.None)

    init {
        viewModelScope.launch {
            // Loads stored history once when the ViewModel is created.
            repository.loadHistory()
        }
    }


    fun dispatchIntents(intent: SearchIntents) {
        when (intent) {
            is SearchIntents.CleanHistory -> {
                repository.cleanHistory()
            }

            is SearchIntents.KeyWorkChanged -> {
                // Typing "ab" updates only keywordState, while clearing to "" also resets keyword
                // and switches the content back to HistoryState.
                if (intent.keyword.isNullOrEmpty()) {
                    keyword.value = intent.keyword?.toString() ?: ""
                }
                keywordState.value = SearchKeywordState.UserInput(intent.keyword?.toString() ?: "")
            }

            is SearchIntents.Search -> {
                // Empty submissions are ignored, and submissions made while a search is in flight
                // are dropped because searchFlow is still Loading.
                if (intent.keyword.isEmpty()) return
                //如果当前正在loading 直接return
                if (searchFlow.value is SearchListUIState.Loading) return
                AiolosPoint(AiolosEvent.SEARCH_USER_SUBMIT_CLICK).report()
                keywordState.value = SearchKeywordState.SelectInput(intent.keyword)
                keyword.value = intent.keyword
                viewModelScope.launch {
                    handleSearch(intent.keyword)
                }
            }

            is SearchIntents.RetrySearch -> {
                // Retries the last submitted keyword, which stays set until the input is cleared.
                if (keyword.value.isEmpty()) return
                viewModelScope.launch {
                    handleSearch(keyword.value)
                }
            }
        }
    }


    private suspend fun handleSearch(it: String) {
        // Set before any suspension, so the Loading guard in Search sees it immediately.
        searchFlow.value = SearchListUIState.Loading
        //模拟搜索时间
        if (KidsAppUtil.isDebug && AppGlobal.getValue(DebugKeys.isDebugMode) as Boolean) {
            // Debug builds with debug mode enabled wait five seconds here.
            delay(5000L)
        }

        it.matches("\\d{6}".toRegex())
        try {
            // Each outcome sets a matching searchFlow state and reports a status label to both
            // analytics points.
            val result = repository.searchResult(it)
            if (result.isEmpty()) {
                searchFlow.value = SearchListUIState.Empty
                AiolosPoint(AiolosEvent.SEARCH_USER_RESULT).apply { extra = "无结果" }.report()
                SearchUserSharjahPoint.reportSearchUserAction("搜索提交", it, it, "无结果")
            } else {
                searchFlow.value = SearchListUIState.SearchList(result)
                AiolosPoint(AiolosEvent.SEARCH_USER_RESULT).apply { extra = "结果展示" }.report()
                SearchUserSharjahPoint.reportSearchUserAction("搜索提交", it, it, "正常展示")
            }

        } catch (e: Exception) {
            // Any exception becomes an Error whose message comes from ApiExceptionHandler.
            searchFlow.value = SearchListUIState.Error(ApiExceptionHandler.toErrorMessage(e))
            AiolosPoint(AiolosEvent.SEARCH_USER_RESULT).apply { extra = "网络异常" }.report()
            SearchUserSharjahPoint.reportSearchUserAction("搜索提交", it, it, "网络异常")
        } finally {
            // Runs in finally, so the keyword reaches onSearch whether the search succeeded, was
            // empty or failed.
            repository.onSearch(it)
        }
    }


    /**
     * Ignores modelClass and always builds a SearchViewModel with a new SearchRepository.
     */
    class Factory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SearchViewModel(SearchRepository()) as T
        }

    }
}
