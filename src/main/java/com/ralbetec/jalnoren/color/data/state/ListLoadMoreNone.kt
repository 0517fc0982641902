package com.ralbetec.jalnoren.color.data.state

/**
 * 加载更多空状态
 */
data object ListLoadMoreNone : ListLoadMoreUiState<Nothing>
