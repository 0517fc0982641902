package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Tip popup content: an avatar, an icon and two texts under a constraint root.
 */
public final class ColorPopupContentFollowUserTipsBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoTextView subtitleText;

  /**
   * titleText and subtitleText share a type, so swapping those two arguments still compiles. Keep
   * them in field order.
   */
  public ColorPopupContentFollowUserTipsBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView icon,
      @NonNull AutoTextView titleText, @NonNull AutoTextView subtitleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
