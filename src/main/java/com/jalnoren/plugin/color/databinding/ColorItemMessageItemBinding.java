package com.jalnoren.plugin.color.databinding;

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
}
