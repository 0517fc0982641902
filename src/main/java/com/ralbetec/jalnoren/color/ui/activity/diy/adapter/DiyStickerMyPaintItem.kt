/*
 * One entry of the saved sticker paints list, compared by value.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

data class DiyStickerMyPaintItem(
    val paintId: String,
    val previewPath: String,
    val lastUpdate: Boolean = false,
)
