package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.data.item.ColorCommunityItem

/**
 * 作品发布成功状态
 */
data class PublishSuccessState(val creation: ColorCommunityItem) : PageUiState
