/*
 * Builds one ViewPager page per PaletteBean, each holding a seven-column, non-scrolling color grid
 * and a ColorSlider. When a color is selected in a grid, it is stored in lastSelectTexture and
 * forwarded to onColorSelected. Moving the slider repaints the grid through setPaletteByColor and
 * then re-sends that stored texture. Each bound page's views and adapter are kept in
 * pageRvWrappers by position so callers can reach them later, and destroyItem detaches the grid's
 * adapter. preloadHolder fills a pool of color view holders ahead of time.
 */
package com.ralbetec.jalnoren.color.ui.view.palette

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.NoDetachRecycledViewPool
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.color.base.adapter.ViewPagerAdapter
import com.jalnoren.plugin.color.R
import com.chad.library.adapter.base.BaseViewHolder
import com.ralbetec.jalnoren.color.core.bean.PaletteBean
import com.ralbetec.jalnoren.color.core.bean.Texture
import com.taldavex.magina.autolayout.AutoLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class PaletteClassifyViewPagerAdapter(private val onColorSelected: (Texture) -> Unit) : ViewPagerAdapter<PaletteBean>() {
    /**
     * 上一次选中的颜色纹理
     */
    var lastSelectTexture: Texture? = null
        /**
         * Only the color callback in convert writes this, so it holds the texture last reported
         * with isSelect true, shared across all pages.
         */
        private set

    /**
     * 颜色列表的RecyclerView的间距
     */
    private val itemDecoration = ColorItemDecoration()

    /**
     * 存储所有页面的 RecyclerView、ColorSlider、Adapter，用于后续数据刷新
     */
    private val pageRvWrappers = SparseArrayCompat<PageRvWrapper>(0)

    /**
     * The limit applies to view type 0, the type preloadHolder creates, and caps the pool at 70
     * holders.
     */
    private val recycledViewPool = NoDetachRecycledViewPool().apply {
        setMaxRecycledViews(0, 70)
    }

    override fun getLayoutId() = R.layout.color_item_page_palette

    override fun convert(helper: BaseViewHolder, position: Int, data: PaletteBean) {
        // 滑动位置(为了让颜色列表映射到对应的滑动条)
        val slider = helper.getView<ColorSlider>(R.id.panel_slider_view)
        with(slider) {
            // Only pages with type 1 or the "effect" group get an enabled slider.
            setSliderEnabled(data.type == 1 || data.group == "effect")
        }
        // 颜色列表
        val colorAdapter = PaletteColorAdapter { texture, isSelect ->
            if (texture.color != Int.MAX_VALUE) {
                slider?.color = texture.color
            }
            if (isSelect) {
                lastSelectTexture = texture
                onColorSelected(texture)
            }
        }
        // 设置调色板数据
        colorAdapter.setPalette(data, 0, position == 0)

        // 初始化RecyclerView
        val rvColor = helper.getView<RecyclerView>(R.id.panel_rv)
        with(rvColor) {
            // Clearing first stops a reused RecyclerView from keeping an adapter from an earlier
            // binding as a listener, so each grid has exactly one.
            clearOnChildAttachStateChangeListeners()
            addOnChildAttachStateChangeListener(colorAdapter)
        }
        // 保存信息
        pageRvWrappers.put(position, PageRvWrapper(position, rvColor, slider, colorAdapter))
        with(rvColor) {
            itemAnimator = null
            layoutManager = ColorLayoutManager(helper.itemView.context)
            adapter = colorAdapter
            // 设置间距
            addItemDecoration(itemDecoration)
        }
        // 滑动条滑动监听
        with(slider) {
            setOnValueChangedListener { value ->
                colorAdapter.setPaletteByColor(value)
                // After repainting, the last selected texture is re-sent through onColorSelected;
                // before any color has been selected nothing is sent.
                lastSelectTexture?.let { onColorSelected(it) }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        super.destroyItem(container, position, obj)
        // 解除页面 RecyclerView 的 Adapter
        getPageRvWrapper(position)?.run {
            // Only the adapter is cleared; the wrapper stays in pageRvWrappers, so
            // getPageRvWrapper still returns it after the page is destroyed.
            recyclerView.adapter = null
        }
    }

    /**
     * 获取页面的 RecyclerView 信息
     */
    fun getPageRvWrapper(position: Int): PageRvWrapper? {
        return pageRvWrappers[position]
    }

    /**
     * 预创建ViewHolder，用于提前初始化
     * 在IO线程中并发创建，再回到主线程放入回收池
     */
    suspend fun preloadHolder(context: Context, count: Int) {
        // The throwaway RecyclerView and adapter only give createViewHolder a parent and a layout
        // manager, and selections from this adapter are ignored.
        val dummyRecyclerView = RecyclerView(context)
        dummyRecyclerView.layoutManager = ColorLayoutManager(context)
        val dummyAdapter = PaletteColorAdapter { _, _ -> }
        dummyRecyclerView.adapter = dummyAdapter

        withContext(Dispatchers.IO) {
            val resultList = List(count) {
                // One async per holder runs on the IO dispatcher, so count holders are created in
                // parallel; a count of 0 gives an empty list and nothing is pooled.
                async {
                    dummyAdapter.createViewHolder(dummyRecyclerView, 0)
                }
            }.awaitAll()
            // Holders are put into the pool on the main thread; the pool keeps at most 70 of view
            // type 0, so any beyond that are dropped.
            withContext(Dispatchers.Main) {
                resultList.forEach { viewHolder ->
                    recycledViewPool.putRecycledView(viewHolder)
                }
            }
        }

    }

    class ColorItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // 获取LayoutManager
            val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
            // 获取RecyclerView的宽度
            val recyclerWidth = parent.width
            // 获取RecyclerView的子项个数
            val itemCount = layoutManager.itemCount
            // 子项的宽度
            val itemWidth = (AutoLayout.getScale(null) * 86f).toInt()
            // 每行间距
            val divider = (AutoLayout.getScale(null) * 5f).toInt()
            // 两个子项之间的间距
            val horizontalGap = ((recyclerWidth - itemWidth * (itemCount / 2)) / (itemCount / 2)) / 2

            with(outRect) {
                // 设置子项的左右间距
                left = horizontalGap
                right = horizontalGap
                // 设置上下间距
                top = divider
                bottom = divider
            }

        }

    }

    /**
     * Seven columns per row, and both scroll checks return false, so the grid itself never
     * scrolls.
     */
    class ColorLayoutManager(context: Context) : GridLayoutManager(context, 7) {
        override fun canScrollHorizontally(): Boolean {
            return false
        }

        override fun canScrollVertically(): Boolean {
            return false
        }

    }

    override fun lazyInit(helper: BaseViewHolder, position: Int, data: PaletteBean) {

    }

    /**
     * 页面信息：位置、RecyclerView、Slider、Adapter
     */
    data class PageRvWrapper(
            /**
             * 页面位置
             */
            val position: Int,
            /**
             * 页面RecyclerView
             */
            val recyclerView: RecyclerView,

            /**
             * 滑动选择的Panel
             */
            val slider: ColorSlider,
            /**
             * 颜色列表的Adapter
             */
            val colorAdapter: PaletteColorAdapter
    )

}
