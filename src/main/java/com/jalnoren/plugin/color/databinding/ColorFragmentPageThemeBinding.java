package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Holds the theme page views: a loading view and a theme list under a frame root.
 */
public final class ColorFragmentPageThemeBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final ThemeRecyclerView themeList;

  /**
   * Both children are stored as passed, unchecked.
   */
  public ColorFragmentPageThemeBinding(@NonNull AutoFrameLayout rootView,
      @NonNull ColorLoadingView loadingView, @NonNull ThemeRecyclerView themeList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
