package com.ralbetec.jalnoren.color.data.state

/**
 * 空状态
 */
data object ListEmptyState : ListUiState<Nothing>
