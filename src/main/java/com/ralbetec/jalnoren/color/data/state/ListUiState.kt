package com.ralbetec.jalnoren.color.data.state

/**
 * 列表ui状态
 */
sealed interface ListUiState<out T>
