package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.MainFollowUserRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;

/**
 * Holds the follow page views: empty image, loading view, refresh layout, followed-user list and
 * theme list.
 */
public final class ColorFragmentPageCommunityFollowBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MainFollowUserRecyclerView followUserList;

  @NonNull
  public final ThemeRecyclerView themeList;

  /**
   * The two list parameters have distinct types, so the compiler enforces their order. Nothing is
   * null-checked.
   */
  public ColorFragmentPageCommunityFollowBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull ColorLoadingView loadingView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull MainFollowUserRecyclerView followUserList,
      @NonNull ThemeRecyclerView themeList) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.followUserList = followUserList;
    this.themeList = themeList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
