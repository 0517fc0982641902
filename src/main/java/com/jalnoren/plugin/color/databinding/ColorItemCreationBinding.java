package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

/**
 * Typed references to the views of one creation item. Every field is final and is set only in the
 * constructor.
 */
public final class ColorItemCreationBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView cover;

  @NonNull
  public final View footer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final View overlay;

  @NonNull
  public final Space spacer;

  /**
   * The parameter order differs from the field order. overlay and footer are both plain Views, so
   * swapping them compiles but binds the wrong views.
   */
  public ColorItemCreationBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView cover, @NonNull AppCompatImageView icon,
      @NonNull ColorLoadingView loadingView, @NonNull Space spacer, @NonNull View overlay,
      @NonNull View footer) {
    this.root = root;
    this.cover = cover;
    this.icon = icon;
    this.loadingView = loadingView;
    this.spacer = spacer;
    this.overlay = overlay;
    this.footer = footer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
