/*
 * Page UI state that wraps a list of sticker paint items.
 */
package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintItem

data class StickerDataUIState(
    val items: List<DiyStickerPaintItem>
) : PageUiState
