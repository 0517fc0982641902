package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

/**
 * Minimal binding: the constraint root and a single sticker image, both final and set once in the
 * constructor.
 */
public final class ColorItemStickerBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stickerImage;

  public ColorItemStickerBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
