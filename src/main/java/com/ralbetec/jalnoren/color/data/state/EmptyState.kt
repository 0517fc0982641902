package com.ralbetec.jalnoren.color.data.state

/**
 * 页面空状态
 */
data object EmptyState : PageUiState
