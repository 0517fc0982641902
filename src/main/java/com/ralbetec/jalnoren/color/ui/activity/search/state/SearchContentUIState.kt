/*
 * Two-way switch that chooses whether the search screen shows history or search results.
 */
package com.ralbetec.jalnoren.color.ui.activity.search.state

sealed class SearchContentUIState {
    data object HistoryState : SearchContentUIState()
    data object SearchListState : SearchContentUIState()
}
