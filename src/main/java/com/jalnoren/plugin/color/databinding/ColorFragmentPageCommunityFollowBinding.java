package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_fragment_page_community_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.follow_user_list;
      MainFollowUserRecyclerView followUserList = ViewBindings.findChildViewById(rootView, id);
      if (followUserList == null) {
        break missingId;
      }

      id = R.id.theme_list;
      ThemeRecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
        break missingId;
      }

      return new ColorFragmentPageCommunityFollowBinding((AutoConstraintLayout) rootView, emptyImage, loadingView, refreshLayout, followUserList, themeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
