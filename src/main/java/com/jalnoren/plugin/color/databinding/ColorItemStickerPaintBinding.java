package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;

/**
 * Like the sticker frame item, but with a paint icon and two plain View overlays in place of the
 * delete icon, edit icon and PagView.
 */
public final class ColorItemStickerPaintBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final CircleDownloadProgressBar progressBar;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final AppCompatImageView paintIcon;

  @NonNull
  public final View highlightView;

  @NonNull
  public final View borderView;

  /**
   * frameImage and thumbImage share a type, as do highlightView and borderView. A swapped call
   * compiles without error, so match the field order.
   */
  public ColorItemStickerPaintBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull CircleDownloadProgressBar progressBar, @NonNull ImageView frameImage,
      @NonNull ImageView thumbImage, @NonNull AppCompatImageView paintIcon,
      @NonNull View highlightView, @NonNull View borderView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.frameImage = frameImage;
    this.thumbImage = thumbImage;
    this.paintIcon = paintIcon;
    this.highlightView = highlightView;
    this.borderView = borderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
