package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.publish.ThemePublishButton;

/**
 * Binding for the theme publish button with its two image views. imageView is a plain ImageView
 * and iconImage is a KidsImageView.
 */
public final class ColorViewButtonThemePublishBinding implements ViewBinding {
  @NonNull
  public final ThemePublishButton rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final KidsImageView iconImage;

  /**
   * KidsImageView may be passed for imageView too. Keep the argument order, or the two images swap
   * without a compile error.
   */
  public ColorViewButtonThemePublishBinding(ThemePublishButton rootView, ImageView imageView,
      KidsImageView iconImage) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconImage = iconImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
