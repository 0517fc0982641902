/*
 * RecyclerView smooth scroller that stops with the target item's center on the center of the list.
 */
package com.ralbetec.jalnoren.world.view.home.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {

  public CenterSmoothScroller(Context context) {
    super(context);
  }

  @Override
  public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
      int snapPreference) {
    // The offset is the box center minus the view center. For example, a box of 0–1000 and a view
    // of 100–300 give 500 - 200 = 300.
    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
  }

}
