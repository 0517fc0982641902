/*
 * Binds the color_item_dress_up_mall_avatar_widget layout: an AutoFrameLayout root with an
 * AvatarView, two AppCompatImageViews and a plain View. inflate creates the tree and calls bind.
 * bind looks the four children up and throws a NullPointerException naming the first missing id.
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

import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorItemDressUpMallAvatarWidgetBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  /**
   * badge is the view with id iv_tag_vip, and frame is the one with id iv_tag_new. Both are
   * AppCompatImageViews, so swapping them in the constructor call compiles unnoticed.
   */
  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AvatarView avatar;

  /**
   * background is the view with id view_select.
   */
  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView frame;

  /**
   * Parameters run avatar, frame, badge, background, matching bind's lookup order rather than the
   * field declarations.
   */
  public ColorItemDressUpMallAvatarWidgetBinding(@NonNull AutoFrameLayout root,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView frame,
      @NonNull AppCompatImageView badge, @NonNull View background) {
    this.root = root;
    this.avatar = avatar;
    this.frame = frame;
    this.badge = badge;
    this.background = background;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemDressUpMallAvatarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemDressUpMallAvatarWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_dress_up_mall_avatar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemDressUpMallAvatarWidgetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view that failed. For example, with
    // avatarView and iv_tag_new present but iv_tag_vip absent, the exception names iv_tag_vip.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_tag_new;
      AppCompatImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_tag_vip;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.view_select;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new ColorItemDressUpMallAvatarWidgetBinding((AutoFrameLayout) rootView, avatar, frame, badge, background);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
