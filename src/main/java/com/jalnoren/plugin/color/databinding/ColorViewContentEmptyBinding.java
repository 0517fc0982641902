package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the empty content layout, exposing its image, text and icon views.
 */
public final class ColorViewContentEmptyBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AutoTextView textView;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * An AppCompatImageView also fits the ImageView parameter, so swapping imageView and iconView
   * still compiles. Keep the argument order.
   */
  public ColorViewContentEmptyBinding(AutoLinearLayout rootView, ImageView imageView, AutoTextView textView,
      AppCompatImageView iconView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.iconView = iconView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
