/*
 * Wraps layout color_layout_list_load_more, whose root is an AutoFrameLayout. inflate builds the
 * layout and passes the root to bind, which does no child lookup and uses the root for both
 * fields.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Binds just the frame root, which carries the id root_layout.
 */
public final class ColorLayoutListLoadMoreBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final AutoFrameLayout rootLayout;

  public ColorLayoutListLoadMoreBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorLayoutListLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorLayoutListLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the addView below does it when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.color_layout_list_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorLayoutListLoadMoreBinding bind(@NonNull View rootView) {
    // No lookup happens, so there is no missing-view path here; only the cast can fail, with
    // ClassCastException, if the root is another type.
    AutoFrameLayout rootLayout = (AutoFrameLayout) rootView;
    return new ColorLayoutListLoadMoreBinding(rootLayout, rootLayout);
  }
}
