/*
 * Binds the adbase_native_interstitial_view layout, which exposes no child views, so the binding
 * holds only its root. inflate builds the tree and passes it to bind, which checks for null and
 * casts the root.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * 自定义插屏
 */
public final class AdbaseNativeInterstitialViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Same object as root, kept under a second name.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  private AdbaseNativeInterstitialViewBinding(@NonNull AutoRelativeLayout root,
      @NonNull AutoRelativeLayout rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it by hand.
    View root = inflater.inflate(R.layout.adbase_native_interstitial_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseNativeInterstitialViewBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AutoRelativeLayout throws ClassCastException here.
    AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

    return new AdbaseNativeInterstitialViewBinding((AutoRelativeLayout) rootView, rootLayout);
  }
}
