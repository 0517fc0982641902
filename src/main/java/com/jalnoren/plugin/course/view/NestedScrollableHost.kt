/*
 * Keeps a scrollable first child usable inside a ViewPager2 by toggling whether ancestors may
 * intercept its touches. On down it records the start point and blocks interception. On each move
 * it weighs the displacement, and once that passes the touch slop it decides who owns the gesture
 * from the dominant axis and the child's remaining scroll room.
 */
package com.jalnoren.plugin.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

/**
 * Description: ViewPager2 嵌套滚动控制
 */
class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var initialTouchX: Float = 0f
    private var initialTouchY: Float = 0f
    /**
     * A weighted delta must exceed this pixel distance before the direction is judged.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * 判断子View在指定方向上是否可滚动
     */
    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        val canScroll = when (orientation) {
            // The sign is negated, so a rightward drag (dx = +30) asks canScrollHorizontally(-1),
            // and no child yields false.
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(-direction.sign.toInt()) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(-direction.sign.toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
        return canScroll
    }

    /**
     * 获取父级ViewPager2控件
     */
    private fun getParentViewPager(): ViewPager2? {
        var currentView: View? = parent as? View
        while (currentView != null && currentView !is ViewPager2) {
            currentView = currentView.parent as? View
        }
        return currentView as? ViewPager2
    }

    /**
     * 处理父级View的拦截事件
     * @param e 触摸事件
     */
    private fun handleParentIntercept(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        // 检查是否可以在当前方向上滚动
        if (!canScrollInDirection(orientation, -1f) && !canScrollInDirection(orientation, 1f)) {
            // A child unable to scroll either way leaves interception alone.
            return
        }

        // 处理按下事件
        if (e.action == MotionEvent.ACTION_DOWN) {
            initialTouchX = e.x
            initialTouchY = e.y
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            // 带系数的滑动
            val dx = e.x - initialTouchX
            val dy = e.y - initialTouchY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Motion along the pager's axis is halved: on a horizontal pager, dx = 20 and dy = 15
            // give 10 vs 15, so the gesture counts as cross-axis.
            val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
            val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

            // 滑动超过 touchSlop 的情况下做判断
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // Cross-axis motion dominates, so ancestors may intercept it.
                if (isVpHorizontal == (scaledDy > scaledDx)) { //上下滚动
                    parent.requestDisallowInterceptTouchEvent(false) //让父控件去接管
                } else { //左右滚动
                    // Along the pager axis the child keeps the gesture while it can still scroll
                    // that way, and at its edge the pager takes over.
                    if (canScrollInDirection(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        // Only the permission flag changes, and the host never steals events itself.
        return super.onInterceptTouchEvent(e)
    }

    /**
     * 获取NestedScrollableHost的第一个子View
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
}
