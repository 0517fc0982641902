/*
 * Smooth scroller for RecyclerView that moves a target item's center onto the center of the
 * parent's box, always taking a fixed 150 ms per scroll step regardless of distance.
 */
package com.ralbetec.jalnoren.color.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(Context context) {
        super(context);
    }

    public CenterSmoothScroller(Context context, int targetPosition) {
        super(context);
        setTargetPosition(targetPosition);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Returns box center minus view center and ignores snapPreference; a box from 0 to 1000
        // with a view from 100 to 300 gives 500 − 200 = 300.
        int startMargin = (boxEnd - boxStart) / 2 + boxStart;
        int endMargin = (viewEnd - viewStart) / 2 + viewStart;
        return startMargin - endMargin;
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        return 150;
    }
}
