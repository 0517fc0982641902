/*
 * Forwards every RecyclerView scroll callback to SharjahListPoint.reportScroll. It passes true
 * only when the state becomes idle, and onScrolled always passes false.
 */
package com.jalnoren.plugin.base.analytics.point.list

import androidx.recyclerview.widget.RecyclerView

/**
 * desc   : 列表埋点滑动监听
 */
class SharjahListPointScrollListener(private val listPoint: SharjahListPoint) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val isIdle = newState == RecyclerView.SCROLL_STATE_IDLE
        listPoint.reportScroll(recyclerView, isIdle)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        listPoint.reportScroll(recyclerView, false)
    }

}
