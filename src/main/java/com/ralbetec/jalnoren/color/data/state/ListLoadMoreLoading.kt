package com.ralbetec.jalnoren.color.data.state

/**
 * 加载更多加载中
 */
data object ListLoadMoreLoading : ListLoadMoreUiState<Nothing>
