package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.MainItem

/**
 * 主页面列表更新状态
 */
data class MainPaintListUpdateState(
    val items: List<MainItem>
) : PageUiState
