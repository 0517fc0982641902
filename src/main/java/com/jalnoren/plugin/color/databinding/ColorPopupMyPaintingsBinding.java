/*
 * Binds the color_popup_my_paintings layout, rooted at an AutoFrameLayout, to a background view, a
 * top Space, a close frame, a RecyclerView and a loading view. The constructor is private, so
 * bind, called directly or through inflate, is the only way to create an instance. bind throws,
 * naming the first missing id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupMyPaintingsBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it already typed as AutoFrameLayout.
   */
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final Space spTop;

  @NonNull
  public final AutoFrameLayout flClose;

  @NonNull
  public final RecyclerView rvLocal;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * Private, so every instance passes through the checks in bind.
   */
  private ColorPopupMyPaintingsBinding(@NonNull AutoFrameLayout rootView, @NonNull View vBg, @NonNull Space spTop, @NonNull AutoFrameLayout flClose, @NonNull RecyclerView rvLocal, @NonNull ColorLoadingView loadingView) {
    this.rootView = rootView;
    this.vBg = vBg;
    this.spTop = spTop;
    this.flClose = flClose;
    this.rvLocal = rvLocal;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupMyPaintingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupMyPaintingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent supply layout params. A true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.color_popup_my_paintings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupMyPaintingsBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id is the first of the five ids whose lookup returned null.
    missingId: {
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.sp_top;
      Space spTop = ViewBindings.findChildViewById(rootView, id);
      if (spTop == null) {
        break missingId;
      }

      id = R.id.fl_close;
      AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.rv_local;
      RecyclerView rvLocal = ViewBindings.findChildViewById(rootView, id);
      if (rvLocal == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout or this cast throws ClassCastException.
      return new ColorPopupMyPaintingsBinding((AutoFrameLayout) rootView, vBg, spTop, flClose, rvLocal, loadingView);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
