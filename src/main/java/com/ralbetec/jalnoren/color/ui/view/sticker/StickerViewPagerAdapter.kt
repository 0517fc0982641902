/*
 * A pager adapter in which each page is one sticker category, shown as a grid RecyclerView.
 * convert builds a GridLayoutManager and a StickerAdapter for each page, records them in
 * pageWrappers under the page's position, and lets all pages share one recycled view pool.
 * photoFrameAdapter and getSelectStickerAdapter read only from pageWrappers, so they see only
 * pages that have been bound. While a page holder is attached, it subscribes to sticker creation
 * and paint events and applies each one across every recorded page. Those subscriptions are
 * removed on detach.
 */
package com.ralbetec.jalnoren.color.ui.view.sticker

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.color.utils.rxbus.KidsRxBus
import com.jalnoren.color.utils.rxbus.event.StickerPaintEvent
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemPageStickerPaletteBinding
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.data.event.StickerCreationEvent
import com.ralbetec.jalnoren.color.data.item.StickerClassifyItem
import com.ralbetec.jalnoren.color.data.item.StickerItem
import com.ralbetec.jalnoren.color.data.data.StickerTemplateData
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.toAutoSizeOrWideSize

internal class StickerViewPagerAdapter(private val stickerSelected: (StickerItem) -> Unit) :
    BaseQuickAdapter<StickerClassifyItem, StickerViewPagerAdapter.StickerViewPagerHolder>(R.layout.color_item_page_sticker_palette) {
    private val pageWrappers: SparseArrayCompat<PageRvWrapper> = SparseArrayCompat()
    /**
     * Every attached page holds its own subscription to the same event, so remembering the last
     * event object keeps one creation from being inserted again by each holder.
     */
    private var lastCreationEvent: StickerCreationEvent? = null
    private val sharedViewPool: RecyclerView.RecycledViewPool by lazy {
        // One pool is shared by all page grids and keeps up to 20 recycled views of view type 0.
        RecyclerView.RecycledViewPool().also { it.setMaxRecycledViews(0, 20) }
    }

    override fun convert(viewHolder: StickerViewPagerHolder, stickerPageDataItem: StickerClassifyItem) {
        // Take 6 columns on a long screen, minus one if the width left over is less than one more
        // cell. For example, with a 1500-pixel width and getPx(226) equal to 226, 1500 - 6 * 226 =
        // 144 is below 226, so the grid uses 5 columns.
        var spanCount = if (KidsUIUtil.isLongScreen()) 6 else 4
        if (KidsUIUtil.isLongScreen() && KidsUIUtil.getScreenWidth() - getPx(226) * spanCount < getPx(226)) {
            spanCount--
        }
        val layoutManager = GridLayoutManager(viewHolder.itemView.context, spanCount)
        val adapter = StickerAdapter(
            stickerPageDataItem.name, viewHolder.binding.panelRv
        ) { position, stickerItem ->
            viewHolder.binding.panelRv.scrollToPosition(position)
            val linearSmoothScroller: LinearSmoothScroller =
                object : LinearSmoothScroller(viewHolder.itemView.context) {

                    override fun calculateDtToFit(
                        viewStart: Int,
                        viewEnd: Int,
                        boxStart: Int,
                        boxEnd: Int,
                        snapPreference: Int
                    ): Int {
                        // Returning boxStart - viewStart lines the item's start up with the list's
                        // start, whatever the snap preference is.
                        return boxStart - viewStart
                    }

                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                        // At 400 dpi each pixel takes 200 / 400 = 0.5 ms.
                        return 200f / displayMetrics.densityDpi
                    }
                }
            linearSmoothScroller.setTargetPosition(position)
            layoutManager.startSmoothScroll(linearSmoothScroller)
            stickerSelected(stickerItem)
        }
        // Entries are keyed by page position. Rebinding the same position replaces its entry, and
        // no entry is ever removed.
        pageWrappers.put(
            viewHolder.bindingAdapterPosition,
            PageRvWrapper(layoutManager, adapter, stickerPageDataItem)
        )
        adapter.submitList(stickerPageDataItem.contentList)
        val recyclerView = viewHolder.binding.panelRv
        recyclerView.setItemAnimator(null)
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setRecycledViewPool(sharedViewPool)
        var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
        //获取控件的LayoutParams对象
        val layoutParams = recyclerView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            marginLayoutParams = layoutParams
        }
        // The start and end margin is either 12 or 18, as chosen by toAutoSizeOrWideSize.
        val marginSize = toAutoSizeOrWideSize(12, 18)
        //修改margin属性
        marginLayoutParams?.setMarginStart(marginSize)
        marginLayoutParams?.setMarginEnd(marginSize)
        //重新设置给控件
        recyclerView.layoutParams = marginLayoutParams
    }

    /**
     * Returns the adapter of the first recorded page named "frame", scanning keys in ascending
     * order. It returns null if no such page has been bound.
     */
    val photoFrameAdapter: StickerAdapter?
        get() {
            for (i in 0 until pageWrappers.size()) {
                val pageRvWrapper = pageWrappers.valueAt(i)
                if ("frame" == pageRvWrapper?.item?.name) {
                    return pageRvWrapper.adapter
                }
            }
            return null
        }

    /**
     * Index 0 always returns null. Any other index returns the page recorded at that position, or
     * null if that page has not been bound.
     */
    fun getSelectStickerAdapter(index: Int): PageRvWrapper? {
        if (index == 0) {
            return null
        }
        return pageWrappers[index]
    }

    internal class PageRvWrapper(
        val layoutManager: GridLayoutManager,
        val adapter: StickerAdapter,
        val item: StickerClassifyItem
    )

    internal class StickerViewPagerHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = ColorItemPageStickerPaletteBinding.bind(itemView)
    }

    override fun onViewAttachedToWindow(holder: StickerViewPagerHolder) {
        super.onViewAttachedToWindow(holder)
        KidsRxBus.subscribeClassOnMain(holder, StickerCreationEvent::class.java) { stickerCreationEvent: StickerCreationEvent ->
            //贴纸list更新: a new DIY sticker goes right after the "add" entry of the page that holds it
            if (!stickerCreationEvent.isNew) return@subscribeClassOnMain
            if (stickerCreationEvent === lastCreationEvent) return@subscribeClassOnMain
            lastCreationEvent = stickerCreationEvent
            for (i in 0 until pageWrappers.size()) {
                val adapter = pageWrappers.valueAt(i).adapter
                // Only pages whose first entry is the StickerItem.holder placeholder receive the
                // new sticker, at index 1 right after the placeholder.
                if (adapter.items.firstOrNull()?.iSticker !== StickerItem.holder) continue
                adapter.add(1, StickerItem(stickerCreationEvent.stickerData))
            }
        }
        KidsRxBus.subscribeClassOnMain(holder, StickerPaintEvent::class.java) { stickerPaintEvent: StickerPaintEvent ->
            // The painting's cell is found by its paint id in each bound page; a page without it is skipped.
            for (pageIndex in 0 until pageWrappers.size()) {
                val adapter: StickerAdapter? = pageWrappers.valueAt(pageIndex)?.adapter
                val position = adapter?.items?.indexOfFirst {
                    (it.iSticker as? StickerTemplateData)?.paintId == stickerPaintEvent.paintId
                } ?: -1
                // A missing adapter or an index of -1 falls outside the range, so that page is
                // skipped.
                if (position !in 0 until (adapter?.items?.size ?: 0)) {
                    continue
                }
                // Rebinding only the matched cell lets it redraw with the updated painting.
                adapter?.notifyItemChanged(position)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: StickerViewPagerHolder) {
        super.onViewDetachedFromWindow(holder)
        // This drops both subscriptions registered for this holder on attach.
        KidsRxBus.unregister(holder)
    }
}
