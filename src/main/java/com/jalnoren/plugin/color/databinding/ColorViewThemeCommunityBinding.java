package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.theme.ThemeCommunityView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for a community theme card: its cover, avatar, icon, loading view, title and author
 * text.
 */
public final class ColorViewThemeCommunityBinding implements ViewBinding {
  @NonNull
  public final ThemeCommunityView rootView;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final AutoRoundImageView avatarImage;

  @NonNull
  public final KidsImageView iconImage;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoTextView authorText;

  /**
   * coverImage and avatarImage share a type, and so do titleText and authorText. A swapped pair
   * compiles but shows the wrong image or text. Nothing is null-checked.
   */
  public ColorViewThemeCommunityBinding(ThemeCommunityView rootView, AutoRoundImageView coverImage,
      AutoRoundImageView avatarImage, KidsImageView iconImage, ColorLoadingView loadingView,
      AutoTextView titleText, AutoTextView authorText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.authorText = authorText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
