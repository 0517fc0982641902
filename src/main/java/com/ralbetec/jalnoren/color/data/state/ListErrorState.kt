package com.ralbetec.jalnoren.color.data.state

/**
 * 错误状态
 */
data class ListErrorState(
    val error: String
) : ListUiState<Nothing>
