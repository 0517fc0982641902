/*
 * Shows items in a horizontal RecyclerView with fixed gaps and claims sideways drags from an
 * enclosing horizontal ViewPager2. The lazily found pager decides whether the custom touch
 * handling runs at all. When it does, ACTION_DOWN records the start point and blocks ancestor
 * interception. ACTION_MOVE takes the gesture once horizontal travel passes half the touch slop,
 * and ACTION_UP or ACTION_CANCEL lets ancestors intercept again.
 */
package com.ralbetec.jalnoren.color.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalnoren.color.utils.kt.scaleInt
import kotlin.math.abs

class MainFollowUserRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private val horizontalLayoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    init {
        layoutManager = horizontalLayoutManager
        // With no item animator, data changes redraw without item change animations.
        itemAnimator = null
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Outer edges get 32 scaled units, while neighbouring items sit 80 apart (40 on
                // each side); with a single item the first branch wins, and its right side gets
                // 40.
                val index = horizontalLayoutManager.getPosition(view)
                if (index == 0) {
                    outRect.left = 32.scaleInt
                    outRect.right = 40.scaleInt
                } else if (index == horizontalLayoutManager.itemCount - 1) {
                    outRect.left = 40.scaleInt
                    outRect.right = 32.scaleInt
                } else {
                    outRect.left = 40.scaleInt
                    outRect.right = 40.scaleInt
                }
            }
        })
    }

    /**
     * Walks up the ancestors to the nearest ViewPager2 and yields null when there is none or it
     * scrolls vertically; lazy caches the answer on first touch, so the view must already be
     * attached by then, and later re-parenting is not seen.
     */
    private val viewPager2 by lazy {
        var parentView: ViewParent? = parent
        while (null != parentView) {
            if (parentView is ViewPager2) {
                break
            }
            parentView = parentView.parent
        }
        val viewPager = parentView as? ViewPager2
        if (viewPager == null || viewPager.orientation != ViewPager2.ORIENTATION_HORIZONTAL) {
            return@lazy null
        }
        viewPager
    }

    private var startX = 0f
    private var startY = 0f
    /**
     * Half the system slop makes this list claim a drag sooner than the default would; a scaled
     * slop of 15 gives 7 after integer division, so 8 px of horizontal travel is enough.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        val viewPager = viewPager2
        // Reads as (pager present but input disabled) or null event or no pager; in any of these
        // cases the stock RecyclerView logic runs.
        if (viewPager != null && !viewPager.isUserInputEnabled || e == null || viewPager == null) return super.onInterceptTouchEvent(e)
        return when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
                super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_MOVE -> {
                // A missing or empty adapter never takes the gesture, and vertical travel is not
                // checked here.
                val value = adapter?.let {
                    return@let it.itemCount > 0 && abs(e.x - startX) > touchSlop
                } ?: false
                if (value) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    // Returning true intercepts, so later moves go to this RecyclerView's own
                    // touch handling instead of its children.
                    true
                } else {
                    super.onInterceptTouchEvent(e)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // Releasing the block lets ancestors intercept again.
                parent.requestDisallowInterceptTouchEvent(false)
                super.onInterceptTouchEvent(e)
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                super.onInterceptTouchEvent(e)
            }

            else -> {
                super.onInterceptTouchEvent(e)
            }
        }
    }
}
