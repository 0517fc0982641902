/*
 * Lists DIY sticker paint items through a diffing base adapter, binds each row with
 * DiyStickerViewHolder and decides what a tap does. A tap on a locked item opens the subscribe
 * popup. A tap on an unlocked item first goes to the open callback, and if that returns false the
 * holder starts a download. While attached to a RecyclerView the adapter listens on KidsRxBus for
 * StickerPaintOpenEvent, and it unregisters on detach. UpdateNewTagPayload drives a partial rebind
 * that only refreshes a row's new tag.
 */
package com.ralbetec.jalnoren.color.ui.activity.diy.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.base.adapter.BaseAppDifferAdapter
import com.jalnoren.color.utils.ActivityManager
import com.jalnoren.color.utils.ClickUtils
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.sound.SoundManager
import com.jalnoren.color.utils.sound.SoundType
import com.jalnoren.service.coloring.api.base.ResType
import com.jalnoren.service.coloring.api.pay.SubscribePao
import com.jalnoren.service.coloring.api.pay.bean.SubscribePopupExtra
import com.ralbetec.jalnoren.color.data.event.StickerPaintOpenEvent
import com.ralbetec.jalnoren.color.util.ui.MainThemeListHelper

/**
 * The open callback returns true when it handled the item itself; false makes the click handler
 * fall through to a download.
 */
class DiyStickerPaintsAdapter(
    private val lifecycle: Lifecycle,
    private val open: (DiyStickerPaintItem) -> Boolean
) :
    BaseAppDifferAdapter<DiyStickerPaintItem, DiyStickerViewHolder>(Diff()) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Payload marker for notifyItemChanged: a row rebound with it skips the image load and click
     * wiring and only marks the item used and refreshes its new tag.
     */
    data object UpdateNewTagPayload

    init {
        animationEnable = false
        isStateViewEnable = true
    }

    /**
     * Set from bindingAdapterPosition on every tap that passes the fast-click check, and used as
     * the target of the payload rebind; it starts at DEFAULT_POSITION, 0.
     */
    var clickedPosition = DEFAULT_POSITION

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The subscription is keyed by this adapter, so the single unregister in
        // onDetachedFromRecyclerView removes it, and it lives only while attached.
        KidsRxBus.subscribeClassOnMain(
            this,
            StickerPaintOpenEvent::class.java,
            StickerPaintOpenConsumer(this)
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        KidsRxBus.unregister(this)
    }

    override fun onBindViewHolder(
        holder: DiyStickerViewHolder,
        position: Int,
        item: DiyStickerPaintItem?,
        payloads: List<Any>
    ) {
        // Only the last payload is checked; an empty list or any other payload falls through to a
        // full bind.
        if (payloads.isNotEmpty() && payloads.last() is UpdateNewTagPayload) {
            // Sets used on the item before updateNewTag, which reads showNewTag from the holder's
            // bound item.
            item?.apply { used = true }
            holder.updateNewTag()
            return
        }
        onBindViewHolder(holder, position, item)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is DiyStickerViewHolder) {
            // Holders subscribe to bus events only while on screen, and they get the adapter so
            // their consumers can reach it.
            holder.onViewAttachedToWindow(this)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DiyStickerViewHolder) {
            holder.onViewDetachedFromWindow()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DiyStickerViewHolder {
        return DiyStickerViewHolder(parent).also {
            MainThemeListHelper.createDebugText(it)
        }
    }

    override fun onBindViewHolder(
        holder: DiyStickerViewHolder,
        position: Int,
        item: DiyStickerPaintItem?
    ) {
        // A null item leaves the row unbound, with no click listener set.
        item ?: return
        holder.onBindViewHolder(item, MainThemeListHelper.getMainItemWidth())

        holder.itemView.setOnClickListener {
            // If ClickUtils reports a fast click for this view within 800 ms, the tap is ignored,
            // with no sound, popup or download.
            if (ClickUtils.isFastClick(it, 800L)) {
                return@setOnClickListener
            }
            // Read at click time rather than captured at bind time, because the row may have moved
            // since it was bound.
            clickedPosition = holder.bindingAdapterPosition
            SoundManager.getInstance().play(SoundType.ClickTheme)

            // A locked item only shows the popup, and only if an activity is alive; the return
            // keeps it from being opened or downloaded.
            if (!item.isUnlock()) {
                ActivityManager.getInstance().runIfActivityAlive {
                    SubscribePao.showSubscribePopup(
                        activity = it,
                        SubscribePopupExtra(
                            "princess_accessorydesign",
                            item.dataBean.paintId,
                            item.canAdUnlock,
                            ResType.Path(item.dataBean.cover),
                            SubscribePopupExtra.Type.StickerPaint
                        )
                    )
                }
                return@setOnClickListener
            }

            // If the open callback accepts the item, it is marked used and rebound with the
            // payload so the new tag hides without reloading the row.
            if (open.invoke(item)) {
                item.used = true
                notifyItemChanged(clickedPosition, UpdateNewTagPayload)
                return@setOnClickListener
            }

            // The callback declined, so the files are fetched; the holder reports progress through
            // bus events.
            holder.download(item)
        }
    }

    class Diff : DiffUtil.ItemCallback<DiyStickerPaintItem>() {
        override fun areItemsTheSame(
            oldItem: DiyStickerPaintItem,
            newItem: DiyStickerPaintItem
        ): Boolean {
            // Rows are the same item when their paintId matches, so a refreshed list keeps each
            // row's identity.
            return oldItem.dataBean.paintId == newItem.dataBean.paintId
        }

        override fun areContentsTheSame(
            oldItem: DiyStickerPaintItem,
            newItem: DiyStickerPaintItem
        ): Boolean {
            // Content equality uses the item's equals, so any change it covers triggers a full
            // rebind.
            return oldItem == newItem
        }

    }


}
