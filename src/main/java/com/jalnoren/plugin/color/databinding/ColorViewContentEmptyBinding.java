/*
 * Gives typed access to an empty-state layout: inflate builds it, attaches it to the parent only
 * when asked, and hands the root to bind. bind fetches the image, the text and the action icon by
 * id and casts the root to AutoLinearLayout. It throws if any of the three is absent.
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
import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_view_content_empty.xml: the views its screen code reads.
 */
public final class ColorViewContentEmptyBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final AutoTextView emptyTv;

  @NonNull
  public final ImageView ivAction;

  /**
   * Private, so instances come only from bind, which has already checked each view for null.
   */
  private ColorViewContentEmptyBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView emptyIv, @NonNull AutoTextView emptyTv, @NonNull ImageView ivAction) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.ivAction = ivAction;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewContentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root rather than parent;
    // attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.color_view_content_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewContentEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_iv, empty_tv, iv_action, and the first null breaks out with
    // id still set to that view's id.
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      AutoTextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.iv_action;
      ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      return new ColorViewContentEmptyBinding((AutoLinearLayout) rootView, emptyIv, emptyTv, ivAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
