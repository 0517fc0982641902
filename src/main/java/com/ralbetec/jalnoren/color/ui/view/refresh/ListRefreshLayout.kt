/*
 * Pull-to-refresh layout that shares gestures with an enclosing ViewPager2. Each touch-down asks
 * the pager and its ancestors not to intercept, and a move skewed clearly toward one axis hands
 * that permission back. The pager is looked up lazily and cached, either on the first touch-down
 * or when the view detaches.
 */
package com.ralbetec.jalnoren.color.ui.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.atan2

class ListRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SmartRefreshLayout(context, attrs) {

    private var viewPager: ViewPager2? = null


    override fun onDetachedFromWindow() {
        // The enclosing ViewPager2 is cached here if it has not been found yet.
        if (viewPager == null) {
            var vp = parent as? View

            // 循环向上查找 ViewPager
            while (vp != null && vp !is ViewPager2) {
                vp = vp.parent as? View  // 继续向上查找
            }

            // 找到 ViewPager，进行操作
            if (vp is ViewPager2) {
                viewPager = vp
            }
        }

        super.onDetachedFromWindow()
    }

    private var downX = 0f
    private var downY = 0f

    /**
     * Walks up the parent chain to the nearest ViewPager2 ancestor and returns null when there is
     * none.
     */
    private fun findViewPager(): ViewPager2? {
        var vp = parent as? View
        while (vp != null && vp !is ViewPager2) {
            vp = vp.parent as? View
        }
        return vp as? ViewPager2
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        e ?: return super.onInterceptTouchEvent(e)
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                if (viewPager == null) {
                    viewPager = findViewPager()
                }
                // 禁止父容器拦截 ViewPager2 的手势
                viewPager?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // The deltas are measured from the touch-down point in this view's coordinates,
                // not from the previous move.
                val deltaX = e.x - downX
                val deltaY = e.y - downY

                val angle = Math.toDegrees(atan2(deltaX.toDouble(), deltaY.toDouble()))
                Timber.tag("BAAA").e("Refresh#angle = $angle 是否水平滑动 = ${abs(abs(deltaX) - abs(deltaY))}")

                // The test uses the absolute difference, so a move of 120 px across and 30 px down
                // gives 90 and releases the pager, and so does a move of 10 px across and 80 px
                // down.
                if (abs(abs(deltaX) - abs(deltaY)) > 50) {
                    // 横纵差值超过阈值，允许父容器拦截
                    viewPager?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }

        // Interception itself is left entirely to SmartRefreshLayout.
        return super.onInterceptTouchEvent(e)
    }


}
