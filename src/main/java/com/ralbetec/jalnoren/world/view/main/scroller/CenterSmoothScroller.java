/*
 * Smooth scroller that ends a scroll with the target view centered inside the scrolling box.
 */
package com.ralbetec.jalnoren.world.view.main.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Descripiton: 自定义居中时的SmoothScroller
 **/
public class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Box center minus view center, whatever the snap preference: box 0..1000 and view
        // 100..300 give 500 - 200 = 300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }
}
