package com.ralbetec.jalnoren.color.data.state

/**
 * 加载更多完成
 */
data object ListLoadMoreFinal : ListLoadMoreUiState<Nothing>
