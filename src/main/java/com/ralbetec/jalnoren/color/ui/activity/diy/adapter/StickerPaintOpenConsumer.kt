package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import com.ralbetec.jalnoren.color.data.event.StickerPaintOpenEvent
import io.reactivex.functions.Consumer

/**
 * The sticker-template list's StickerPaintOpenEvent listener: when a template is opened elsewhere, its row
 * drops the new tag the way a tap does (marked used, the tag payload redraws it).
 */
internal class StickerPaintOpenConsumer(private val adapter: DiyStickerPaintsAdapter) : Consumer<StickerPaintOpenEvent> {
    override fun accept(event: StickerPaintOpenEvent) {
        val position = adapter.items.indexOfFirst { it.paintId == event.item.paintId }
        if (position < 0) return
        adapter.items[position].used = true
        adapter.notifyItemChanged(position, DiyStickerPaintsAdapter.UpdateNewTagPayload)
    }
}
