package com.ralbetec.jalnoren.color.data.state

/**
 * 页面加载中状态
 */
data object LoadingState : PageUiState
