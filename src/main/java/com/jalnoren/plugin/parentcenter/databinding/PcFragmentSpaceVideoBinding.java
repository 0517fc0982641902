/*
 * Holds one screen's views: a RecyclerView and four AutoRelativeLayouts, the first being the root
 * that getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcFragmentSpaceVideoBinding implements ViewBinding {

  public final RecyclerView videoList;

  public final AutoRelativeLayout rootLayout;

  public final AutoRelativeLayout emptyContainer;

  public final AutoRelativeLayout headerContainer;

  public final AutoRelativeLayout filterContainer;

  /**
   * The first four parameters all have the AutoRelativeLayout type, so only their position tells
   * root, empty, header and filter containers apart. A transposition compiles but binds the fields
   * to the wrong views.
   */
  public PcFragmentSpaceVideoBinding(final AutoRelativeLayout rootLayout,
      final AutoRelativeLayout emptyContainer,
      final AutoRelativeLayout headerContainer,
      final AutoRelativeLayout filterContainer,
      final RecyclerView videoList) {
    this.rootLayout = rootLayout;
    this.emptyContainer = emptyContainer;
    this.headerContainer = headerContainer;
    this.filterContainer = filterContainer;
    this.videoList = videoList;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
