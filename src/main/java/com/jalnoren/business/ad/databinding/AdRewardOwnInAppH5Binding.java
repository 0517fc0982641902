/*
 * Gives typed access to a layout made of a relative-layout root, a web container, a loading view
 * and an error container. Both inflate overloads build the layout and pass the root to bind. bind
 * finds the three children by id and gives them with the root to the constructor, which keeps them
 * in final fields. getRoot returns the root.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import com.jalnoren.business.ad.R;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.business.base.ui.view.WorldLoadingView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdRewardOwnInAppH5Binding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final WorldLoadingView loadingView;

  @NonNull
  public final LinearLayout errorContainer;

  public AdRewardOwnInAppH5Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull LinearLayout webContainer, @NonNull WorldLoadingView loadingView,
      @NonNull LinearLayout errorContainer) {
    this.rootView = rootView;
    this.webContainer = webContainer;
    this.loadingView = loadingView;
    this.errorContainer = errorContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


  /** Inflates R.layout.ad_reward_own_in_app_h5 (part ads: the committed binding had no inflate/bind). */
  @NonNull
  public static AdRewardOwnInAppH5Binding inflate(@NonNull android.view.LayoutInflater inflater) {
    // With no parent, the root is returned detached and without layout params from a parent.
    return bind(inflater.inflate(R.layout.ad_reward_own_in_app_h5, null, false));
  }

  @NonNull
  public static AdRewardOwnInAppH5Binding inflate(@NonNull android.view.LayoutInflater inflater,
      android.view.ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while
    // attachToRoot false makes it return the root itself rather than the parent.
    View root = inflater.inflate(R.layout.ad_reward_own_in_app_h5, parent, false);
    // Attaches by hand only when asked. parent is used without a null check here, so
    // attachToParent true needs a non-null parent; with false, a null parent also works.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AdRewardOwnInAppH5Binding bind(@NonNull View rootView) {
    // The root must be an AutoRelativeLayout and the children must match their casts, or
    // ClassCastException is thrown. A missing id gives null, which is stored unchanged.
    return new AdRewardOwnInAppH5Binding((AutoRelativeLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.web_container),
        (WorldLoadingView) rootView.findViewById(R.id.loading_view),
        (LinearLayout) rootView.findViewById(R.id.error_container));
  }
}
