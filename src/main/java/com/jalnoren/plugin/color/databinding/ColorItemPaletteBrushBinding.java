package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.pag.PagView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Frame root holding an image and a PagView. The constructor stores all three views unchecked, and
 * getRoot returns the frame itself.
 */
public final class ColorItemPaletteBrushBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final PagView pagView;

  public ColorItemPaletteBrushBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull PagView pagView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
