/*
 * Shows a list of MainClassifyItem in a ViewPager2 as an endless loop. Whenever the list is
 * non-empty the adapter reports Integer.MAX_VALUE pages, and every page position maps back to a
 * list index by taking position modulo the list size. Fragments made by the subclass's
 * newInstanceFragment are cached by that list index, so all positions that share an index get the
 * same Fragment instance and the same item id. Callers set the data through
 * setupInitCenterPosition, which refreshes the adapter and jumps to a position near the middle so
 * the user can swipe both ways.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.adapter

import android.annotation.SuppressLint
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.ralbetec.jalnoren.color.data.item.MainClassifyItem

/**
 * 无限循环滑动列表适配器
 * Fragment+Viewpage2模式
 */
abstract class BaseLoopFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(
    fragmentManager, lifecycle
) {

    var items: List<MainClassifyItem> = listOf()

    /**
     * Keyed by list index, not by page position; the shown class only ever adds entries to it.
     */
    private val fragmentCache = SparseArray<Fragment>()

    override fun getItemCount(): Int {
        return if (items.isNotEmpty()) {
            // With items present, the page count is huge so the user never reaches an end; with an
            // empty list it is 0, and no fragment is ever requested.
            Integer.MAX_VALUE
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        (holder.itemView as ViewGroup).apply {
            //不裁剪ViewGroup，解决放大的动画边界被裁剪的问题。
            clipToPadding = false
            clipChildren = false
        }
    }

    override fun createFragment(position: Int): Fragment {
        val realPosition = getRealPosition(position)
        // Page positions 2, 5 and 8 in a 3-item list all resolve to index 2, so only the first of
        // them creates a fragment and the rest reuse it.
        val cacheFragment: Fragment? = fragmentCache.get(realPosition)
        return if (cacheFragment != null) {
            cacheFragment
        } else {
            // create fragment instance according to position
            return newInstanceFragment(position).also { fragmentCache.put(getRealPosition(position), it) }
        }
    }

    /**
     * 根据传入的真实position，创建fragment
     */
    abstract fun newInstanceFragment(position: Int): Fragment

    /**
     * 通过itemId 获取真实的postion
     */
    override fun getItemId(position: Int): Long {
        // Positions that share a list index report the same id; for example, with 4 items,
        // positions 1 and 1073741821 both give 1.
        return getRealPosition(position).toLong()
    }

    /**
     * 获取中心位置
     */
    val centerInitPosition: Int
        get() = if (items.isEmpty()) 0 else Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % items.size

    /**
     * Replaces the list, forces a full refresh and then jumps to the starting page; initPosition 0
     * means "use the center", so page 0 itself cannot be requested this way.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setupInitCenterPosition(
        viewPager2: ViewPager2,
        itemList: List<MainClassifyItem>,
        initPosition: Int = 0
    ) {
        items = itemList
        notifyDataSetChanged()
        // The center is Integer.MAX_VALUE / 2 rounded down to a multiple of the size, so it always
        // maps to index 0; with 5 items, 1073741823 % 5 = 3, giving 1073741820.
        val initItemPosition = if (initPosition == 0) {
            centerInitPosition
        } else {
            initPosition
        }
        // Jumping without animation avoids a smooth scroll across about a billion pages; this runs
        // after notifyDataSetChanged so the count is no longer 0.
        viewPager2.setCurrentItem(initItemPosition, false)
    }

    /**
     * 获取真实position
     */
    fun getRealPosition(position: Int): Int {
        // An empty list gives -1, so getFragment looks up key -1 and getItemData gets null from
        // getOrNull.
        if (items.isEmpty()) return -1
        return position % items.size
    }

    /**
     * 获取fragment
     */
    fun getFragment(position: Int): Fragment? {
        return fragmentCache.get(getRealPosition(position))
    }

    /**
     * 获取tabItem
     */
    fun getItemData(position: Int): MainClassifyItem? {
        return items.getOrNull(getRealPosition(position))
    }

}
