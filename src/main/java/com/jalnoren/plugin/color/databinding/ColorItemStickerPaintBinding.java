/*
 * Binds layout color_item_sticker_paint, which uses five of the same ids as the sticker frame
 * binding and has v_content in place of iv_vip_tag and kiv_highlight. inflate builds the layout
 * and hands the root to bind. bind finds six children in field order, casts the root to
 * AutoConstraintLayout and constructs the binding, throwing NullPointerException with the resource
 * name of the first missing child.
 */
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
 * Keeps the root and six children; ivDownError alone is an AppCompatImageView, and the progress
 * child is a CircleDownloadProgressBar.
 */
public final class ColorItemStickerPaintBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final CircleDownloadProgressBar cpbDownload;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ImageView ivDownStart;

  @NonNull
  public final AppCompatImageView ivDownError;

  /**
   * viewTrans and vContent are both plain View, reached via view_trans and v_content.
   */
  @NonNull
  public final View viewTrans;

  @NonNull
  public final View vContent;

  /**
   * ivSticker and ivDownStart share a type, as do viewTrans and vContent. A swapped call
   * compiles without error, so match the field order.
   */
  public ColorItemStickerPaintBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull CircleDownloadProgressBar cpbDownload, @NonNull ImageView ivSticker,
      @NonNull ImageView ivDownStart, @NonNull AppCompatImageView ivDownError,
      @NonNull View viewTrans, @NonNull View vContent) {
    this.rootView = rootView;
    this.cpbDownload = cpbDownload;
    this.ivSticker = ivSticker;
    this.ivDownStart = ivDownStart;
    this.ivDownError = ivDownError;
    this.viewTrans = viewTrans;
    this.vContent = vContent;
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
    // Attaching is left to the addView step, which runs only for attachToParent true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.color_item_sticker_paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemStickerPaintBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return with id left on the lookup that failed.
    missingId: {
      id = R.id.cpb_download;
      CircleDownloadProgressBar cpbDownload = ViewBindings.findChildViewById(rootView, id);
      if (cpbDownload == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.iv_down_start;
      // ivDownStart is found only after cpb_download and iv_sticker have both been found.
      ImageView ivDownStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDownStart == null) {
        break missingId;
      }

      id = R.id.iv_down_error;
      AppCompatImageView ivDownError = ViewBindings.findChildViewById(rootView, id);
      if (ivDownError == null) {
        break missingId;
      }

      id = R.id.view_trans;
      View viewTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewTrans == null) {
        break missingId;
      }

      id = R.id.v_content;
      // v_content is checked last; its absence is reported only when the other five exist.
      View vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoConstraintLayout.
      return new ColorItemStickerPaintBinding((AutoConstraintLayout) rootView, cpbDownload, ivSticker, ivDownStart, ivDownError, viewTrans, vContent);
    }
    // The id becomes a full name such as package:id/v_content before being thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
