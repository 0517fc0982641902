package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.pag.PagView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;

/**
 * Holds eight views. frameImage and thumbImage are plain ImageView, while the two icons are
 * AppCompatImageView.
 */
public final class ColorItemStickerFrameBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final CircleDownloadProgressBar progressBar;

  @NonNull
  public final ImageView frameImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final PagView pagView;

  @NonNull
  public final View overlay;

  /**
   * frameImage and thumbImage share a type, as do deleteIcon and editIcon. Swapped arguments still
   * compile, so keep the order in line with the fields.
   */
  public ColorItemStickerFrameBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull CircleDownloadProgressBar progressBar, @NonNull ImageView frameImage,
      @NonNull ImageView thumbImage, @NonNull AppCompatImageView deleteIcon,
      @NonNull AppCompatImageView editIcon, @NonNull PagView pagView, @NonNull View overlay) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.frameImage = frameImage;
    this.thumbImage = thumbImage;
    this.deleteIcon = deleteIcon;
    this.editIcon = editIcon;
    this.pagView = pagView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
