/*
 * Binds the color_item_dress_up_mall_avatar layout, whose AutoFrameLayout root holds a
 * FitCircleImageView and an AppCompatImageView. inflate builds the tree and calls bind. bind needs
 * both children and throws a NullPointerException naming the first id it cannot find.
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

import com.jalnoren.color.widgets.FitCircleImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorItemDressUpMallAvatarBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  /**
   * avatar is looked up by the id iv_header.
   */
  @NonNull
  public final FitCircleImageView avatar;

  /**
   * frame is looked up by the id iv_selected.
   */
  @NonNull
  public final AppCompatImageView frame;

  public ColorItemDressUpMallAvatarBinding(@NonNull AutoFrameLayout root,
      @NonNull FitCircleImageView avatar, @NonNull AppCompatImageView frame) {
    this.root = root;
    this.avatar = avatar;
    this.frame = frame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemDressUpMallAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemDressUpMallAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_dress_up_mall_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemDressUpMallAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_header is checked before iv_selected, so if both are absent the message names
      // iv_header.
      id = R.id.iv_header;
      FitCircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an AutoFrameLayout; any other type throws
      // ClassCastException.
      return new ColorItemDressUpMallAvatarBinding((AutoFrameLayout) rootView, avatar, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
