/*
 * Binds layout color_item_sticker_frame into eight fields. inflate builds the layout and hands the
 * root to bind. bind looks up seven children in field order, from cpb_download through view_trans,
 * then casts the root to AutoConstraintLayout and calls the constructor. The first child not found
 * stops the search, and its resource name goes into a thrown NullPointerException.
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

import com.jalnoren.color.widgets.pag.PagView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;

/**
 * Holds eight views. ivSticker and ivDownStart are plain ImageView, while the two icons are
 * AppCompatImageView.
 */
public final class ColorItemStickerFrameBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * Filled from id cpb_download.
   */
  @NonNull
  public final CircleDownloadProgressBar cpbDownload;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ImageView ivDownStart;

  @NonNull
  public final AppCompatImageView ivDownError;

  @NonNull
  public final AppCompatImageView ivVipTag;

  /**
   * Though named with a kiv prefix, this field is a PagView found under id kiv_highlight.
   */
  @NonNull
  public final PagView kivHighlight;

  /**
   * Declared as View, so only View methods apply without a cast.
   */
  @NonNull
  public final View viewTrans;

  /**
   * ivSticker and ivDownStart share a type, as do ivDownError and ivVipTag. Swapped arguments still
   * compile, so keep the order in line with the fields.
   */
  public ColorItemStickerFrameBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull CircleDownloadProgressBar cpbDownload, @NonNull ImageView ivSticker,
      @NonNull ImageView ivDownStart, @NonNull AppCompatImageView ivDownError,
      @NonNull AppCompatImageView ivVipTag, @NonNull PagView kivHighlight, @NonNull View viewTrans) {
    this.rootView = rootView;
    this.cpbDownload = cpbDownload;
    this.ivSticker = ivSticker;
    this.ivDownStart = ivDownStart;
    this.ivDownError = ivDownError;
    this.ivVipTag = ivVipTag;
    this.kivHighlight = kivHighlight;
    this.viewTrans = viewTrans;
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
    // The inflater does not attach; the addView step below does so only when asked.
    View root = inflater.inflate(R.layout.color_item_sticker_frame, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemStickerFrameBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so the value left after a break identifies the missing
    // child.
    int id;
    missingId: {
      id = R.id.cpb_download;
      CircleDownloadProgressBar cpbDownload = ViewBindings.findChildViewById(rootView, id);
      if (cpbDownload == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      // Any ImageView subclass in the layout passes this typed lookup.
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.iv_down_start;
      ImageView ivDownStart = ViewBindings.findChildViewById(rootView, id);
      if (ivDownStart == null) {
        break missingId;
      }

      id = R.id.iv_down_error;
      AppCompatImageView ivDownError = ViewBindings.findChildViewById(rootView, id);
      if (ivDownError == null) {
        break missingId;
      }

      id = R.id.iv_vip_tag;
      AppCompatImageView ivVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.kiv_highlight;
      // A missing kiv_highlight is only reported if the five lookups before it succeeded.
      PagView kivHighlight = ViewBindings.findChildViewById(rootView, id);
      if (kivHighlight == null) {
        break missingId;
      }

      id = R.id.view_trans;
      // view_trans is the last check; reaching the return means all seven children were found.
      View viewTrans = ViewBindings.findChildViewById(rootView, id);
      if (viewTrans == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not an AutoConstraintLayout.
      return new ColorItemStickerFrameBinding((AutoConstraintLayout) rootView, cpbDownload, ivSticker, ivDownStart, ivDownError, ivVipTag, kivHighlight, viewTrans);
    }
    // getResourceName yields a string such as package:id/iv_vip_tag, with the app's package first,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
