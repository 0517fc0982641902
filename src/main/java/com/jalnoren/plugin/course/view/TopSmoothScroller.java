/*
 * LinearSmoothScroller that aligns the target item's start edge with the RecyclerView's start in
 * both orientations, so a vertical scroll ends with the item at the top.
 */
package com.jalnoren.plugin.course.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * <pre>
 *     
 *     desc   : 顶部惯性滚动
 *     
 * </pre>
 */
public class TopSmoothScroller extends LinearSmoothScroller {

    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
