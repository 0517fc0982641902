/*
 * RecyclerView smooth scroller that stops a horizontal scroll with the target item's start edge
 * aligned to the list's start.
 */
package com.ralbetec.jalnoren.world.view.home.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class StartSmoothScroller extends LinearSmoothScroller {

  public StartSmoothScroller(Context context) {
    super(context);
  }

  @Override
  protected int getHorizontalSnapPreference() {
    return SNAP_TO_START;
  }

}
