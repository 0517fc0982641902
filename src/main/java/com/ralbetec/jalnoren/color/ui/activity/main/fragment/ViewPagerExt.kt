/*
 * Sets up the main ViewPager2 with its adapter, makes its inner RecyclerView draw beyond its
 * bounds and harder to start dragging, and tracks page changes. The registered callback remembers
 * whether the user is dragging, enables MagicHelper playback only for the newly selected real
 * page, and reports a selection to the caller only when a drag caused it.
 */
package com.ralbetec.jalnoren.color.ui.activity.main.fragment

import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.jalnoren.color.widgets.magiciv.MagicHelper
import com.ralbetec.jalnoren.color.ui.activity.main.adapter.BaseLoopFragmentAdapter
import java.lang.reflect.Field

fun ViewPager2.initMainStep(
    adapter: FragmentStateAdapter,
    onMainPageSelected: (Int) -> Unit
) {
    // 初始化ViewPager
    this.adapter = adapter
    // ViewPager2 keeps its pages in a RecyclerView as its first child.
    val recyclerView = getChildAt(0) as RecyclerView
    recyclerView.apply {
        clipChildren = false
        clipToPadding = false
        isNestedScrollingEnabled = true
        overScrollMode = View.OVER_SCROLL_NEVER
    }
    // RecyclerView里面定义了属性mTouchSlop的大小
    runCatching {
        val mTouchSlop: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        mTouchSlop.isAccessible = true
        // Example: a scaled slop of 8 px becomes 24 px, so a swipe must travel three times as far
        // before paging starts.
        mTouchSlop[recyclerView] =
            ViewConfiguration.get(context).scaledTouchSlop * 3 // 修改mTouchSlop的值
    }
    // 页面切换回调
    registerOnPageChangeCallback(object : OnPageChangeCallback() {

        /**
         * 上一页面index
         */
        private var lastPosition = 0

        private var isDragging = false

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // isDragging is cleared only at IDLE, so a selection made while a drag is still
            // settling still counts as user-driven.
            when(state){
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    //用户拖拽事件引起
                    isDragging = true
                }

                ViewPager2.SCROLL_STATE_IDLE -> {
                    //静止不动
                    isDragging = false
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if(adapter is BaseLoopFragmentAdapter){
                val realPosition = (adapter as BaseLoopFragmentAdapter).getRealPosition(position)
                // Example: with a loop adapter, moving from real page 0 to real page 2 turns off
                // the "MainViewPager0" key and turns on "MainViewPager2"; reselecting the same
                // real page keeps it on.
                if (realPosition != lastPosition) {
                    MagicHelper.getInstance().setPlayEnabled("MainViewPager${lastPosition}", false)
                }
                MagicHelper.getInstance().setPlayEnabled("MainViewPager${realPosition}", true)
            }
            // Stored as the real position so the next comparison uses the same numbering as the
            // play keys.
            lastPosition = (adapter as? BaseLoopFragmentAdapter)?.getRealPosition(position) ?: position
            // Programmatic page changes made while not dragging do not notify; the caller gets the
            // raw adapter position, not the real one.
            if(isDragging){
                onMainPageSelected(position)
            }
        }
    })
}
