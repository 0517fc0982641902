/*
 * Binds five views of the color_fragment_page_community_follow layout to typed fields: an
 * ImageView, a MainFollowUserRecyclerView, a refresh layout, a theme list and a loading view.
 * inflate inflates the layout and hands the root to bind. bind checks each id in a fixed order and
 * constructs the binding privately only when all five are found. The first absent id stops the
 * lookup and is reported in a NullPointerException.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.MainFollowUserRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for color_fragment_page_community_follow.xml: the views its screen code reads.
 */
public final class ColorFragmentPageCommunityFollowBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final ImageView ivBgFollowUsers;

  @NonNull
  public final MainFollowUserRecyclerView rvFollowUsers;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ThemeRecyclerView themeRv;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * Private, so bind is the only way to create an instance and every view is null-checked first.
   */
  private ColorFragmentPageCommunityFollowBinding(@NonNull AutoConstraintLayout rootView, @NonNull ImageView ivBgFollowUsers, @NonNull MainFollowUserRecyclerView rvFollowUsers, @NonNull SmartRefreshLayout refreshLayout, @NonNull ThemeRecyclerView themeRv, @NonNull ColorLoadingView loadingView) {
    this.rootView = rootView;
    this.ivBgFollowUsers = ivBgFollowUsers;
    this.rvFollowUsers = rvFollowUsers;
    this.refreshLayout = refreshLayout;
    this.themeRv = themeRv;
    this.loadingView = loadingView;
  }

  /**
   * Narrowed to AutoConstraintLayout so callers get the root without casting.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if any, only provides layout params; the flag is handled on the next lines.
    View root = inflater.inflate(R.layout.color_fragment_page_community_follow, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentPageCommunityFollowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first; a null result breaks here and skips the return.
    missingId: {
      id = R.id.iv_bg_follow_users;
      // Searches rootView's children, not rootView itself, for the id.
      ImageView ivBgFollowUsers = ViewBindings.findChildViewById(rootView, id);
      if (ivBgFollowUsers == null) {
        break missingId;
      }

      id = R.id.rv_follow_users;
      MainFollowUserRecyclerView rvFollowUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowUsers == null) {
        break missingId;
      }

      // refresh_layout, theme_rv and loading_view are the same ids the page community binding
      // reads, each within its own layout.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.theme_rv;
      ThemeRecyclerView themeRv = ViewBindings.findChildViewById(rootView, id);
      if (themeRv == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only after all five lookups; the root cast throws ClassCastException for another
      // root type.
      return new ColorFragmentPageCommunityFollowBinding((AutoConstraintLayout) rootView, ivBgFollowUsers, rvFollowUsers, refreshLayout, themeRv, loadingView);
    }
    // A missing rv_follow_users, for example, gives a message ending in id/rv_follow_users.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
