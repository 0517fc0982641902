package com.ralbetec.jalnoren.color.data.state

/**
 * 加载更多成功
 */
data class ListLoadMoreData<T>(
    val data: List<T>,
    val hasMoreData: Boolean = true
) : ListLoadMoreUiState<T>
