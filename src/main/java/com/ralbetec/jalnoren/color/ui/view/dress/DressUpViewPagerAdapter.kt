/*
 * Binds one page per category, each with its own grid RecyclerView of component items driven by a
 * DressUpAdapter. Each bind builds a fresh layout manager and adapter and records them in
 * pageWrappers under the adapter position, so callers can reach a page's adapter. It also restores
 * the index last picked in that category from classifySelected. Tapping an item scrolls it to the
 * top of the grid, passes it to stickerSelected, reports a click event and remembers its index.
 * All page grids share one recycled view pool.
 */
package com.ralbetec.jalnoren.color.ui.view.dress

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.analytics.point.AiolosEvent
import com.jalnoren.color.analytics.point.AiolosPoint
import com.jalnoren.color.utils.KidsUIUtil
import com.jalnoren.plugin.color.R
import com.jalnoren.plugin.color.databinding.ColorItemPageDressUpPaletteBinding
import com.ralbetec.android.adapter.BaseQuickAdapter
import com.ralbetec.android.adapter.BaseViewHolder
import com.ralbetec.jalnoren.color.util.getPx
import com.ralbetec.jalnoren.color.util.toAutoSizeOrWideSize

class DressUpViewPagerAdapter(private val stickerSelected: (DressUpCompItem) -> Unit) :
    BaseQuickAdapter<DressUpClassifyItem, DressUpViewPagerAdapter.DressUpViewPagerHolder>(R.layout.color_item_page_sticker_palette) {

    private val sharedViewPool by lazy {
        val pool = RecyclerView.RecycledViewPool()
        // Keeps up to 10 spare views of view type 0, shared across every page grid so switching
        // pages can reuse item views.
        pool.setMaxRecycledViews(0, 10)
        pool
    }

    /**
     * Category id to last tapped index; setInitSelected swaps in the caller's map itself, so later
     * clicks write into that map.
     */
    private var classifySelected: MutableMap<String, Int> = LinkedHashMap()

    /**
     * One wrapper per adapter position, overwritten on each rebind of that position and left in
     * place when the page is recycled.
     */
    private val pageWrappers: SparseArrayCompat<PageRvWrapper> = SparseArrayCompat(0)

    class PageRvWrapper(val layoutManager: GridLayoutManager, val adapter: DressUpAdapter)

    class DressUpViewPagerHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = ColorItemPageDressUpPaletteBinding.bind(itemView)
    }

    override fun convert(helper: DressUpViewPagerHolder, item: DressUpClassifyItem) {
        val binding = helper.binding

        // 根据屏幕宽度处理每行的列数

        val portraitColumnCount = 4
        val landscapeColumnCount = 6

        val columnCount = if (KidsUIUtil.isLongScreen()) landscapeColumnCount else portraitColumnCount
        // Portrait always uses 4 columns; on a long screen 6 drop to 5 when the space left after
        // six 246 cells is under one cell. For example, with a cell of 300 px and a width of 2000,
        // 2000 - 1800 = 200 < 300 gives 5; a width of 2200 leaves 400 and keeps 6.
        val spanCount = if (KidsUIUtil.isLongScreen() && KidsUIUtil.getScreenWidth() - columnCount * 246.getPx() < 246.getPx()) columnCount - 1 else columnCount

        val layoutManager = GridLayoutManager(helper.itemView.context, spanCount)
        val adapter = DressUpAdapter { index, compItem ->
            binding.recyclerView.scrollToPosition(index)
            val scroller = object : LinearSmoothScroller(helper.itemView.context) {
                override fun calculateDtToFit(
                    viewStart: Int,
                    viewEnd: Int,
                    boxStart: Int,
                    boxEnd: Int,
                    snapPreference: Int,
                ): Int {
                    // Aligns the target's start with the list's start whatever the snap
                    // preference, so the tapped item ends at the top edge.
                    return boxStart - viewStart
                }

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // At 400 dpi this is 0.5 ms per pixel, eight times slower than the scroller's
                    // default 25 / densityDpi.
                    return 200F / displayMetrics.densityDpi
                }
            }
            scroller.targetPosition = index
            layoutManager.startSmoothScroll(scroller)
            stickerSelected.invoke(compItem)
            AiolosPoint(AiolosEvent.DIY_MODEL_DRESS_UP_ITEM_CLICK).apply {
                pageName = compItem.inClassify
                extra = compItem.item.classify
                report()
            }
            // Stored under inClassify but looked up below by item.id, so the two must hold the
            // same value for the restore to work.
            classifySelected[compItem.inClassify] = index
        }
        if (classifySelected.containsKey(item.id)) {
            // A category with no remembered index keeps the adapter's own initial selection.
            adapter.setSelected(classifySelected[item.id] ?: 0, false)
        }
        // This position is the key that getPhotoFrameAdapter, getSelectStickerAdapter and
        // onPageSelected use to find a page.
        val realPosition = helper.bindingAdapterPosition
        pageWrappers.put(realPosition, PageRvWrapper(layoutManager, adapter))
        adapter.setNewData(item.items)

        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.setRecycledViewPool(sharedViewPool)

        val layoutParams = (binding.recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)
        val margin = 12.toAutoSizeOrWideSize(18)
        layoutParams?.marginStart = margin
        layoutParams?.marginEnd = margin
        binding.recyclerView.layoutParams = layoutParams
    }

    /**
     * 获取相框模板的适配器，默认在 page = 0 的位置
     */
    fun getPhotoFrameAdapter(): DressUpAdapter? {
        // Null until page 0 has been bound at least once.
        return pageWrappers.get(0)?.adapter
    }

    /**
     * 获取当前界面选中物品的适配器
     */
    fun getSelectStickerAdapter(index: Int): PageRvWrapper? {
        return pageWrappers.get(index)
    }

    /**
     * 重置之前的 Adapter 选中状态
     */
    fun onPageSelected(oldPageIndex: Int, newIndex: Int) {
        // The old page is told false and the new page true; a page that was never bound is skipped
        // by the safe calls.
        pageWrappers.get(oldPageIndex)?.adapter?.notifySelectItemChanged(false)
        pageWrappers.get(newIndex)?.adapter?.notifySelectItemChanged(true)
    }

    override fun onViewRecycled(holder: DressUpViewPagerHolder) {
        super.onViewRecycled(holder)
        // Detaches the page's item adapter on recycle; its wrapper stays in pageWrappers until
        // that position is bound again.
        holder.binding.recyclerView.adapter = null
    }

    fun setInitSelected(initClassifySelected: MutableMap<String, Int>) {
        this.classifySelected = initClassifySelected
    }
}
