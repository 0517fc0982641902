package com.jalnoren.color.utils.rxbus.event

/**
 * Posted when a drawing's preview image is saved: which drawing, the new preview file and which
 * kind of painting (picture, sticker or model) it belongs to.
 */
class PaintPreviewChangedEvent(val themeId: String?, val picPath: String?, val type: Type) {
    enum class Type { Paint, Sticker, Model }
}
