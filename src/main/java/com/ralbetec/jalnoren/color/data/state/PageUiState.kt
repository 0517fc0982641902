package com.ralbetec.jalnoren.color.data.state

/**
 * 页面ui状态
 */
sealed interface PageUiState
