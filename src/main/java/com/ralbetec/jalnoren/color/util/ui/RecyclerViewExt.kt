/*
 * Builds a horizontal, non-reversed LinearLayoutManager whose smoothScrollToPosition uses
 * CenterSmoothScroller rather than the default scroller.
 */
package com.ralbetec.jalnoren.color.util.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.color.ui.view.theme.ClassifyRecyclerView.CenterSmoothScroller

/**
 * <b>描述：recyclerview 扩展<b>
 */

internal fun createCenterSmoothLinearLayoutManager(ctx: Context) : LinearLayoutManager{
    return object : LinearLayoutManager(ctx,
        RecyclerView.HORIZONTAL,
        false
        ) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State?,
            position: Int
        ) {
            // A new scroller is created on each call, because a SmoothScroller targets one
            // position per run.
            val scroller: RecyclerView.SmoothScroller =
                CenterSmoothScroller(recyclerView.context)
            scroller.targetPosition = position
            startSmoothScroll(scroller)
        }
    }
}
