/*
 * Binds the color_fragment_page_community layout's refresh layout, theme list and loading view to
 * typed fields. inflate inflates the layout and calls bind. bind looks up the three ids in order
 * and constructs the binding privately only when all exist; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Binding for color_fragment_page_community.xml: the views its screen code reads.
 */
public final class ColorFragmentPageCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  /**
   * A child of the root found by id, unlike the community users list binding, where the root
   * itself is the SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ThemeRecyclerView themeRv;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * Private, so bind is the only path to an instance and each view has been checked.
   */
  private ColorFragmentPageCommunityBinding(@NonNull AutoFrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull ThemeRecyclerView themeRv, @NonNull ColorLoadingView loadingView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.themeRv = themeRv;
    this.loadingView = loadingView;
  }

  /**
   * Returns the root as AutoFrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentPageCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentPageCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens next when requested.
    View root = inflater.inflate(R.layout.color_fragment_page_community, parent, false);
    // true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentPageCommunityBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out, skipping the return; id then names the absent view.
    missingId: {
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

      // The root cast follows all three lookups and throws ClassCastException for a root that is
      // not an AutoFrameLayout.
      return new ColorFragmentPageCommunityBinding((AutoFrameLayout) rootView, refreshLayout, themeRv, loadingView);
    }
    // For example, a missing loading_view yields a message ending in id/loading_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
