/*
 * Holds one screen's views: a RecyclerView, an AppCompatImageView and three AutoRelativeLayouts,
 * the first of which getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcFragmentSpacePackageBinding implements ViewBinding {

  public final RecyclerView packageList;

  public final AutoRelativeLayout rootLayout;

  public final AutoRelativeLayout emptyContainer;

  public final AutoRelativeLayout headerContainer;

  public final AppCompatImageView backIcon;

  /**
   * rootLayout, emptyContainer and headerContainer share one type, so their positions must be kept
   * exactly. Swapping any two compiles but binds the wrong layout to each field.
   */
  public PcFragmentSpacePackageBinding(final AutoRelativeLayout rootLayout,
      final AutoRelativeLayout emptyContainer,
      final AutoRelativeLayout headerContainer,
      final AppCompatImageView backIcon,
      final RecyclerView packageList) {
    this.rootLayout = rootLayout;
    this.emptyContainer = emptyContainer;
    this.headerContainer = headerContainer;
    this.backIcon = backIcon;
    this.packageList = packageList;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
