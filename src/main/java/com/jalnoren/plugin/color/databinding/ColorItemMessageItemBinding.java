package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the ten views of one message item. Every field is final and is set only in
 * the constructor.
 */
public final class ColorItemMessageItemBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView badge;

  @NonNull
  public final AutoRoundImageView cover;

  @NonNull
  public final AvatarLayout centerAvatar;

  @NonNull
  public final AutoRoundImageView icon;

  @NonNull
  public final AvatarLayout leftAvatar;

  @NonNull
  public final AvatarLayout rightAvatar;

  @NonNull
  public final AutoTextView subtitle;

  @NonNull
  public final AutoRoundImageView thumbnail;

  @NonNull
  public final AutoTextView title;

  /**
   * Only argument position tells apart the three AvatarLayouts, the four AutoRoundImageViews and
   * the two AutoTextViews. Any reordering within a type still compiles.
   */
  public ColorItemMessageItemBinding(@NonNull AutoConstraintLayout root,
      @NonNull AvatarLayout leftAvatar, @NonNull AvatarLayout centerAvatar,
      @NonNull AvatarLayout rightAvatar, @NonNull AutoRoundImageView cover,
      @NonNull AutoRoundImageView badge, @NonNull AutoRoundImageView icon,
      @NonNull AutoRoundImageView thumbnail, @NonNull AutoTextView title,
      @NonNull AutoTextView subtitle) {
    this.root = root;
    this.leftAvatar = leftAvatar;
    this.centerAvatar = centerAvatar;
    this.rightAvatar = rightAvatar;
    this.cover = cover;
    this.badge = badge;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_avatar;
      AvatarLayout leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.center_avatar;
      AvatarLayout centerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (centerAvatar == null) {
        break missingId;
      }

      id = R.id.right_avatar;
      AvatarLayout rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.cover;
      AutoRoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.badge;
      AutoRoundImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.icon;
      AutoRoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AutoRoundImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      AutoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AutoTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ColorItemMessageItemBinding((AutoConstraintLayout) rootView, leftAvatar, centerAvatar, rightAvatar, cover, badge, icon, thumbnail, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
