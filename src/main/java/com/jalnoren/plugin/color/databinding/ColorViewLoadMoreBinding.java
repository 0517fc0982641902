package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Binding for the load-more footer, with separate loading and empty containers inside the root.
 */
public final class ColorViewLoadMoreBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final AutoLinearLayout contentLayout;

  /**
   * loadingContainer and emptyContainer are both FrameLayout, so swapping them compiles but
   * reverses which one is which.
   */
  public ColorViewLoadMoreBinding(AutoFrameLayout rootView, FrameLayout loadingContainer,
      FrameLayout emptyContainer, AutoLinearLayout contentLayout) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.emptyContainer = emptyContainer;
    this.contentLayout = contentLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
