package com.ralbetec.jalnoren.color.data.state

/**
 * 页面操作成功状态
 */
data object SuccessState : PageUiState
