package com.ralbetec.jalnoren.color.data.state

/**
 * 列表加载更多成功状态
 */
data class ListLoadMoreSuccess(
    val hasMoreData: Boolean
) : ListLoadMoreUiState<Nothing>
