/*
 * Sealed states for the search result list, covering the idle, loading, failed, empty and filled
 * cases.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.state

import com.ralbetec.jalnoren.color.ui.activity.search.adapter.SearchUserItem

sealed class SearchListUIState {
    data object None : SearchListUIState()
    data object Loading : SearchListUIState()
    /**
     * Only Error and SearchList carry data: Error carries a message, and SearchList carries the
     * found users.
     */
    data class Error(val msg: String) : SearchListUIState()
    data object Empty : SearchListUIState()
    data class SearchList(val data: List<SearchUserItem>) : SearchListUIState()
}
