package com.ralbetec.jalnoren.color.data.state

import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerMyPaintItem
import com.ralbetec.jalnoren.color.ui.popup.diy.adapter.ModelDressUpItem

/**
 * Sealed, so an exhaustive when over this state needs only the Model and Sticker branches.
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
}
