/*
 * Smooth scroller that, on the horizontal axis, lines up the target view's start edge with the
 * start edge of the box.
 */
package com.ralbetec.jalnoren.world.view.main.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Descripiton: 自定义靠左滚动效果
 **/
public class StartSmoothScroller extends LinearSmoothScroller {
    public StartSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public final int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
