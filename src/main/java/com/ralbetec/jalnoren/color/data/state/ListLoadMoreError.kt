package com.ralbetec.jalnoren.color.data.state

/**
 * 加载更多失败
 */
data class ListLoadMoreError(
    val message: Throwable? = null
) : ListLoadMoreUiState<Nothing>
