/*
 * Makes a bottom sheet follow the page a ViewPager2 currently shows. On each touch down,
 * onInterceptTouchEvent takes the pager's current page view, searches it with findRecyclerView,
 * and gives any list it finds to the base behavior as its nested scrolling child. The recyclerView
 * field is cleared on every down and up.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import java.lang.ref.WeakReference

class BottomSheetBehavior2<T : View> constructor(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<T>(context, attrs) {

    /**
     * Must hold a ViewPager2 for the lookup to run; a null or cleared reference skips it.
     */
    @JvmField
    var pagerReference: WeakReference<*>? = null
    @JvmField
    var recyclerView: RecyclerView? = null

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: T, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recyclerView = null
                val pagerReference = pagerReference
                if (pagerReference != null) {
                    val viewPager: ViewPager2? = pagerReference.get() as ViewPager2?
                    if (viewPager != null) {
                        val currentItem = viewPager.currentItem
                        // ViewPager2 keeps its pages in an internal RecyclerView at child 0; a
                        // page that is not laid out gives null.
                        recyclerView = (viewPager.getChildAt(0) as RecyclerView).let { pagerRecyclerView ->
                            pagerRecyclerView.layoutManager?.findViewByPosition(currentItem)?.let { childView ->
                                findRecyclerView(childView)
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                recyclerView = null
            }
        }
        // Points the sheet's nested scrolling child at the RecyclerView of the current page
        recyclerView?.let { nestedScrollingChildRef = WeakReference(it) }
        return super.onInterceptTouchEvent(parent, child, event)
    }

    companion object {
        /**
         * Searches depth-first: returns the view itself if it is a RecyclerView, else the first
         * match among its children in order, else null.
         */
        @JvmStatic
        fun findRecyclerView(view: View?): RecyclerView? = when (view) {
            is RecyclerView -> view
            is ViewGroup -> view.children.firstNotNullOfOrNull { findRecyclerView(it) }
            else -> null
        }
    }
}
