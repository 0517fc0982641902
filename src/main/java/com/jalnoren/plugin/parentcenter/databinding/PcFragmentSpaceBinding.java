/*
 * Pairs an outer layout with a Material TabLayout. getRoot returns the layout, and the tab strip
 * is reached through its own field.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcFragmentSpaceBinding implements ViewBinding {

  public final TabLayout tabLayout;

  public final AutoRelativeLayout rootLayout;

  /**
   * The two argument types differ, so a swapped call fails to compile.
   */
  public PcFragmentSpaceBinding(final AutoRelativeLayout rootLayout,
      final TabLayout tabLayout) {
    this.tabLayout = tabLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
