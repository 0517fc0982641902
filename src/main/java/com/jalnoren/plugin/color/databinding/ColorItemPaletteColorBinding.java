package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Keeps the root plus four child views. colorView is typed as plain View, so callers needing
 * widget methods must cast it themselves.
 */
public final class ColorItemPaletteColorBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout relativeLayout;

  @NonNull
  public final AutoRoundImageView colorImage;

  @NonNull
  public final AutoRoundImageView selectedImage;

  @NonNull
  public final View colorView;

  /**
   * Arguments are stored in order, and none is null-checked.
   */
  public ColorItemPaletteColorBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout relativeLayout, @NonNull AutoRoundImageView colorImage,
      @NonNull AutoRoundImageView selectedImage, @NonNull View colorView) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.colorImage = colorImage;
    this.selectedImage = selectedImage;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
