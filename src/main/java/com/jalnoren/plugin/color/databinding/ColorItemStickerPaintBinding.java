package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorItemStickerPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemStickerPaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_sticker_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemStickerPaintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      CircleDownloadProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.paint_icon;
      AppCompatImageView paintIcon = ViewBindings.findChildViewById(rootView, id);
      if (paintIcon == null) {
        break missingId;
      }

      id = R.id.highlight_view;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.border_view;
      View borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      return new ColorItemStickerPaintBinding((AutoConstraintLayout) rootView, progressBar, frameImage, thumbImage, paintIcon, highlightView, borderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
