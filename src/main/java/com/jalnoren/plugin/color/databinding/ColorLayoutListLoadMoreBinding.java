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
 * Binds just the frame root; no child view is reachable through this class.
 */
public final class ColorLayoutListLoadMoreBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  public ColorLayoutListLoadMoreBinding(@NonNull AutoFrameLayout rootView) {
    this.rootView = rootView;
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
    View root = inflater.inflate(R.layout.color_layout_list_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorLayoutListLoadMoreBinding bind(@NonNull View rootView) {
    return new ColorLayoutListLoadMoreBinding((AutoFrameLayout) rootView);
  }
}
