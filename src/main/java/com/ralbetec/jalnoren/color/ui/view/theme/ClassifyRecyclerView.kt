/*
 * Shows a horizontal carousel whose items shrink and lift the farther they sit from the centre.
 * onScrolled reshapes the children on every scroll step and records the child nearest the middle
 * in currentCenterPosition. When a user drag comes to rest on a new item, that position is
 * reported through onItemCentered. Every idle state also posts adjustCenterTask, which calls back
 * through onHostCall into scrollInitCenter to re-centre targetPosition. Programmatic moves go
 * through scrollPosition and CenterSmoothScroller, and ItemDecorateImpl spaces items so five fit
 * across the width.
 */
package com.ralbetec.jalnoren.color.ui.view.theme

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.color.util.toAutoSize
import unnamed.CenterTaskRunnable
import unnamed.HostCall
import kotlin.math.abs
import kotlin.math.pow

class ClassifyRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), HostCall {

    /** CenterTaskRunnable 29 (adjustCenterTask, 100 ms after the scroll goes idle): the target item is centred. */
    override fun onHostCall(from: Class<*>, which: Int, args: Array<Any?>): Any? {
        scrollInitCenter(targetPosition)
        return null
    }


    // 居中项变化回调
    var onItemCentered: ((position: Int) -> Unit) = {}

    /**
     * 布局管理器
     */
    private val linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
        // Replaces the default scroller so that smoothScrollToPosition ends with the item centred
        // rather than just brought into view.
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: State, position: Int) {
            val scroller = CenterSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }

    /**
     * 滚动的目标位置，初始为 -1
     */
    private var targetPosition: Int = -1

    /**
     * 当前位于中间的索引
     */
    private var currentCenterPosition: Int = -1

    /**
     * 上一次最后一个吸附在中间的索引是多少
     */
    private var lastCenteredPosition = -1

    init {
        // 添加 Snap 功能
        val snapHelper = PagerSnapHelper()
        // 将RecyclerView的LinearLayoutManager和ScrollListenerImpl给定，放入到RecyclerView实例中
        setLayoutManager(linearLayoutManager)
        // The listener and decoration depend on linearLayoutManager being installed first.
        // onScrolled casts the layout manager to LinearLayoutManager.
        addOnScrollListener(OnScrollListenerImpl())
        setItemAnimator(null) // 动画置空
        addItemDecoration(ItemDecorateImpl())
        snapHelper.attachToRecyclerView(this)
    }


    fun scrollInitCenter(position: Int) {
        // 记录目标位置
        targetPosition = position
        // The view is only found if the item is currently laid out. Otherwise only targetPosition
        // is recorded and nothing scrolls.
        val toView = linearLayoutManager.findViewByPosition(position)
        if (toView != null) {
            // Example: width 1000 and item spanning 600 to 800 give dx = 500 - 700 = -200.
            // smoothScrollBy(200) then moves the content left by 200 over 50 ms.
            val dx = computeHorizontalScrollDistance(toView)
            if (dx != 0) {
                // 平滑滚动使目标项居中
                smoothScrollBy(-dx, 0, LinearInterpolator(), 50)
            }
        }
    }

    /**
     * 平滑滚动到指定位置，与当前目标位置相同时忽略
     */
    fun scrollPosition(position: Int) {
        // targetPosition is also rewritten by the idle handler and scrollInitCenter, so asking for
        // the item already centred does nothing.
        if (position == targetPosition) {
            return
        }
        targetPosition = position
        smoothScrollToPosition(position)
    }

    /**
     * 计算使目标View居中所需的水平距离
     */
    private fun computeHorizontalScrollDistance(targetView: View): Int {
        // left and right are layout positions, unaffected by the scaleX and translationY set in
        // onScrolled.
        val targetLeft = targetView.left
        val targetRight = targetView.right
        val targetWidth = targetRight - targetLeft

        val recyclerViewLeft = 0
        val recyclerViewRight = width
        val recyclerViewWidth = recyclerViewRight - recyclerViewLeft

        val targetCenterX = targetLeft + targetWidth / 2
        val recyclerViewCenterX = recyclerViewLeft + recyclerViewWidth / 2
        return recyclerViewCenterX - targetCenterX
    }


    /**
     * 滚动停止后的居中兜底任务
     */
    private val adjustCenterTask = CenterTaskRunnable(this, 29)


    private inner class OnScrollListenerImpl : OnScrollListener() {

        // Cleared only after a report. If a drag settles on the already reported item, the flag
        // stays set, so a later idle can still report.
        private var pendingCenter = false // 拖动过后才响应居中回调


        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 开始拖动时标记
                pendingCenter = true
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (pendingCenter) {
                    // 停止滚动时，判断当前是否有中间项目
                    if (currentCenterPosition >= 0) {
                        // A duplicate centre is dropped, so onItemCentered fires once per distinct
                        // item reached by dragging. Programmatic scrolls alone never trigger it.
                        if (lastCenteredPosition != currentCenterPosition) {
                            // 与上次位置不同，才响应
                            targetPosition = currentCenterPosition // 再统一一次位置标识
                            onItemCentered(currentCenterPosition)
                            lastCenteredPosition = currentCenterPosition
                            pendingCenter = false
                        }
                    }
                }
            }

            // Every non-idle state cancels the task, so re-centring runs only after 100 ms of
            // continuous idle.
            if (newState == SCROLL_STATE_IDLE) {
                // 延迟进行居中兜底
                postDelayed(adjustCenterTask, 100)
            } else {
                // 一旦进入滚动状态（即使不是手动），都不进行居中处理
                removeCallbacks(adjustCenterTask)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val rvManager = recyclerView.layoutManager as LinearLayoutManager
            val childCount = rvManager.childCount // 当前可见Item个数
            val firstVisiableIndex = rvManager.findFirstVisibleItemPosition() // 当前显示的第一个 Item 的索引
            val rvCenterX = recyclerView.width / 2f
            var minDistance = Int.MAX_VALUE.toFloat()
            var centerIndex = -1

            // Assumes child i is adapter position firstVisiableIndex + i.
            for (i in 0 until childCount) {
                // 遍历改形状以使中间大，两侧小
                val child = recyclerView.getChildAt(i) ?: continue
                val childWidth = child.right - child.left
                val childCenterX = (child.left + child.right) / 2 // 当前 Item 的中心 X
                val offset = abs(rvCenterX - childCenterX) // 到中间点的距离
                // Example: width 1000 gives rvCenterX 500. A child centred at 800 has offset 300
                // and ratio 0.6, so scale is 1 - 0.12 = 0.88. Its lift is 0.36 × 30 = 10.8, giving
                // translationY = 9f.toAutoSize() × 0.88 - 10.8. Children past the edges get a
                // ratio above 1.
                val ratio = offset / rvCenterX // 占一半距离的比例
                val scale = 1f - ratio * 0.19999999f // 由比例换算得到缩放大小
                // 缩放效果的中心点设为控件顶部中点
                child.pivotX = childWidth / 2f
                // Scaling about the top centre keeps each item's top edge in place while it
                // shrinks.
                child.pivotY = 0f
                // 修改缩放效果
                child.scaleX = scale
                child.scaleY = scale

                // 距离中间点越远，向上位移越明显
                val radioOffset = ratio.pow(2) * 2 * 15f
                child.translationY = (9f.toAutoSize()) * scale - radioOffset

                // 记录距离中心最近的 Item 索引
                if (offset < minDistance) {
                    minDistance = offset
                    centerIndex = i + firstVisiableIndex
                }
            }
            // Stays -1 only when there are no children, and then the previous centre is kept.
            if (centerIndex != -1) {
                // 有效位置，更新当前中间项目
                currentCenterPosition = centerIndex
            }
        }
    }


    /**
     * 为每个 Item 设置左右间距
     */
    private class ItemDecorateImpl : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Example, if 199.toAutoSize() were 199 and the parent 1080 wide: the five items take
            // 995, leaving 85, and 85 / 5 / 2 = 8 by integer division. So 8 goes on each side of
            // every item. A parent narrower than five items gives negative spacing.
            val pageSize = 5
            val itemWidth = 199.toAutoSize()
            val totalItemWidth = pageSize * itemWidth
            val remainingSpace = parent.width - totalItemWidth
            val dx = remainingSpace / pageSize / 2
            // 按每页 5 项平均分配剩余空间，作为每个 Item 的左右间距
            outRect.left = dx
            outRect.right = dx
        }
    }


    /**
     * 使目标项居中的平滑滚动器
     */
    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {


        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // snapPreference is ignored. Example: box 0 to 1000 and view 600 to 800 give 500 - 700
            // = -200, which lines the centres up.
            val layoutWidth = boxEnd - boxStart
            val boxCenter = layoutWidth / 2 + boxStart
            val viewCenter = (viewEnd - viewStart) / 2 + viewStart
            return boxCenter - viewCenter
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Returns milliseconds per pixel. At 440 dpi this is about 0.45 ms, so 1000 px takes
            // roughly 455 ms.
            return 200f / displayMetrics.densityDpi
        }
    }

}
