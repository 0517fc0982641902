package com.ralbetec.jalnoren.color.data.state

/**
 * 列表加载更多ui状态
 */
sealed interface ListLoadMoreUiState<out T>
