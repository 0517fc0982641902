package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorItemMainCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_main_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover;
      AutoRoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.icon;
      AutoRoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title;
      AutoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.like_button;
      MainRoundLikeView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      return new ColorItemMainCommunityBinding((AutoConstraintLayout) rootView, avatar, background, cover, icon, loadingView, title, divider, likeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
