package com.ralbetec.jalnoren.color.data.event

import com.ralbetec.jalnoren.color.ui.activity.diy.adapter.DiyStickerPaintItem

/***
 * 打开贴纸绘制的事件
 */
data class StickerPaintOpenEvent(
    val item: DiyStickerPaintItem
)
