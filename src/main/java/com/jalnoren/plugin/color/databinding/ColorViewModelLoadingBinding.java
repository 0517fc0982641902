package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.PaintLoadingView;
import com.ralbetec.jalnoren.color.ui.view.ThemeProgressView;

/**
 * Binding for the paint loading view, with an icon, a mask icon, an image and a progress view.
 */
public final class ColorViewModelLoadingBinding implements ViewBinding {
  @NonNull
  public final PaintLoadingView rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView maskIcon;

  @NonNull
  public final KidsImageView imageView;

  @NonNull
  public final ThemeProgressView progressView;

  /**
   * iconView and maskIcon are both AppCompatImageView. Passing them in swapped order compiles but
   * mixes up the fields.
   */
  public ColorViewModelLoadingBinding(PaintLoadingView rootView, AppCompatImageView iconView,
      AppCompatImageView maskIcon, KidsImageView imageView, ThemeProgressView progressView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.maskIcon = maskIcon;
    this.imageView = imageView;
    this.progressView = progressView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
