package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.like.MainRoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the nine views of one main community item. Every field is final and is set
 * only in the constructor.
 */
public final class ColorItemMainCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View background;

  @NonNull
  public final AutoRoundImageView cover;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoRoundImageView icon;

  @NonNull
  public final MainRoundLikeView likeButton;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final AutoTextView title;

  /**
   * Arguments are matched by position, not by field order. cover and icon share a type, as do
   * background and divider, so either swap compiles silently.
   */
  public ColorItemMainCommunityBinding(@NonNull AutoConstraintLayout root,
      @NonNull AvatarView avatar, @NonNull View background, @NonNull AutoRoundImageView cover,
      @NonNull AutoRoundImageView icon, @NonNull ColorLoadingView loadingView,
      @NonNull AutoTextView title, @NonNull View divider,
      @NonNull MainRoundLikeView likeButton) {
    this.root = root;
    this.avatar = avatar;
    this.background = background;
    this.cover = cover;
    this.icon = icon;
    this.loadingView = loadingView;
    this.title = title;
    this.divider = divider;
    this.likeButton = likeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
