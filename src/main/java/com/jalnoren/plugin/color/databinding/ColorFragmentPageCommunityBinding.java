package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * 社区页面根布局，包含主题列表、Loading 及下拉刷新容器。
 */
public final class ColorFragmentPageCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * A separate field from the root, which is an AutoFrameLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ThemeRecyclerView themeList;

  /**
   * Stores the four views as passed, without runtime null checks.
   */
  public ColorFragmentPageCommunityBinding(@NonNull AutoFrameLayout rootView,
      @NonNull ColorLoadingView loadingView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ThemeRecyclerView themeList) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
