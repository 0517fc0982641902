package com.jalnoren.plugin.color.databinding;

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

}
