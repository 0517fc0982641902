package com.jalnoren.color.utils.rxbus.event

/**
 * Posted when a sticker painting is saved or deleted, so its lists reload.
 */
class StickerPaintEvent(val action: Action, val paintId: String) {
    enum class Action { Save, Delete }
}
