/*
 * Binds layout color_item_sticker: an AutoConstraintLayout root with one AppCompatImageView,
 * iv_sticker. inflate builds the layout and calls bind, which throws NullPointerException naming
 * iv_sticker if it is not found.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

public final class ColorItemStickerBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSticker;

  /**
   * Stores both views as given; bind is the path that checks iv_sticker exists.
   */
  public ColorItemStickerBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView ivSticker) {
    this.rootView = rootView;
    this.ivSticker = ivSticker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached only by the addView below, never by the inflater.
    View root = inflater.inflate(R.layout.color_item_sticker, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the sole lookup, so any missing-view message from this class names iv_sticker.
      id = R.id.iv_sticker;
      AppCompatImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not an AutoConstraintLayout.
      return new ColorItemStickerBinding((AutoConstraintLayout) rootView, ivSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
