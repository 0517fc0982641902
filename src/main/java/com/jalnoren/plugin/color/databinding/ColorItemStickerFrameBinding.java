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

  @NonNull
  public static ColorItemStickerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemStickerFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_sticker_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemStickerFrameBinding bind(@NonNull View rootView) {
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

      id = R.id.delete_icon;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new ColorItemStickerFrameBinding((AutoConstraintLayout) rootView, progressBar, frameImage, thumbImage, deleteIcon, editIcon, pagView, overlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
