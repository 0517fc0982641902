package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.MainItem

/**
 * 主作品列表状态
 */
data class MainPaintListState(
    val items: List<MainItem>
) : PageUiState
