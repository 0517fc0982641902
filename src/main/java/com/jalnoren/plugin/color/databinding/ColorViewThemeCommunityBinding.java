package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorViewThemeCommunityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_theme_community, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewThemeCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      KidsImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.author_text;
      AutoTextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      return new ColorViewThemeCommunityBinding((ThemeCommunityView) rootView, coverImage, avatarImage, iconImage, loadingView, titleText, authorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
