/*
 * Page states for the DIY my-paint lists: full model or sticker lists, or single update events
 * from a saved dress-up record or a saved or deleted sticker painting.
 */
package com.ralbetec.jalnoren.color.data.state

import com.jalnoren.color.utils.rxbus.event.StickerPaintEvent
import com.ralbetec.jalnoren.color.data.event.ModelDressUpEvent
import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintItem
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem

/**
 * Sealed, so a when over these states must cover all four subclasses or add an else branch.
 */
sealed class DiyMyPaintUiState : PageUiState {
    data class Model(val items: List<ModelDressUpItem>) : DiyMyPaintUiState() {
        override fun toString(): String {
            return "Model(items=$items)"
        }
    }

    data class Sticker(val items: List<DiyStickerMyPaintItem>) : DiyMyPaintUiState() {
        override fun toString(): String {
            return "Sticker(items=$items)"
        }
    }

    /** A dress-up record was saved: the model list reloads. */
    data class ModelUpdate(val event: ModelDressUpEvent) : DiyMyPaintUiState()

    /** A sticker painting was saved or deleted. */
    data class UpdateModelStickerItem(val event: StickerPaintEvent) : DiyMyPaintUiState()
}
