/*
 * A RecyclerView that, when allowInterrupt is set, settles touch conflicts with its nearest
 * ViewPager2 ancestor. It does this by toggling requestDisallowInterceptTouchEvent from the
 * gesture's direction relative to the pager's orientation. It also snapshots its layout manager's
 * state on detach and restores that snapshot on the next attach, so the scroll position survives
 * being detached.
 */
package com.ralbetec.jalnoren.color.ui.view.theme

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.atan2

/**
 * 根据父ViewPager2的方向处理滑动冲突，并在重新挂载时恢复列表状态的RecyclerView
 */
class ThemeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * Set on ACTION_DOWN; later moves measure their distance from this point.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The snapshot from the last detach. It is never cleared, so every later attach and state
     * restore reapplies it.
     */
    private var savedState : Parcelable?= null

    var allowInterrupt = false // 是否可以打断区域内的滑动事件

    /**
     * Walks up the parent chain. The walk stops at the first parent that is not a View, which then
     * yields null.
     */
    private fun getParentViewPager(): ViewPager2? {
        var parent = parent
        while (parent is View && parent !is ViewPager2) {
            parent = parent.parent
        }
        return parent as? ViewPager2
    }

    override fun dispatchTouchEvent(e: MotionEvent): Boolean {
        // The list always handles the event itself first; the code below only decides whether the
        // parent may intercept later events.
        val endTouchEvent = super.dispatchTouchEvent(e)
        if (allowInterrupt.not()){ // 默认不允许打断
            return endTouchEvent
        }

        val orientation = getParentViewPager()?.orientation ?:return endTouchEvent
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = e.x
                touchStartY = e.y
                // On touch-down the list claims the gesture until a move shows its direction.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - touchStartX
                val dy = e.y - touchStartY
                val isViewPagerHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL

                // Motion along the pager's own axis is halved, so the list wins ties. For example,
                // with a horizontal pager, dx=40 and dy=30 give absDx=20 and absDy=30, and the
                // list keeps the gesture.
                val absDx = abs(dx * if (isViewPagerHorizontal) 0.5f else 1f)
                val absDy = abs(dy * if (isViewPagerHorizontal) 1f else 0.5f)
                // The angle is in degrees from -180 to 180, and abs folds upward and downward
                // swipes together. For example, dx=10 and dy=-50 give about -101°, which becomes
                // 101 and counts as vertical.
                val angle = atan2(dy, dx) * 180 / Math.PI
                val angleValue = abs(angle.toFloat()).toInt()

                // 当触摸角度为[30,150)，视为手动上下滑动
                val isToVertical = angleValue in 30 until 150

                // Below the touch slop nothing changes, so the claim from ACTION_DOWN still holds.
                if (absDx > touchSlop || absDy > touchSlop) {
                    if (orientation == ViewPager2.ORIENTATION_HORIZONTAL && absDy > absDx ||
                        orientation == ViewPager2.ORIENTATION_VERTICAL && absDx >= absDy) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (isViewPagerHorizontal && isToVertical){
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    else {
                        // Otherwise the pager may intercept and page.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }

        return endTouchEvent
    }

    /**
     * The state is restored before super, so the layout manager has its position before the attach
     * layout pass.
     */
    override fun onAttachedToWindow() {
        if (null != savedState) {
            val layout = layoutManager
            layout?.onRestoreInstanceState(savedState)
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        val layout = layoutManager
        // The snapshot is taken before super detaches the layout manager.
        savedState = layout?.onSaveInstanceState()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        // The snapshot from the last detach, if there is one, overrides the state just restored by
        // super.
        if (null != savedState) {
            val layout = layoutManager
            layout?.onRestoreInstanceState(savedState)
        }
    }
}
