package com.ralbetec.jalnoren.color.data.state

/**
 * 列表加载中状态
 */
data object ListLoadingState : ListUiState<Nothing>
