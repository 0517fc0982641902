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

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.like.MainRoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the main round like view: a like icon, an image and a count label.
 */
public final class ColorViewMainRoundLikeBinding implements ViewBinding {
  @NonNull
  public final MainRoundLikeView rootView;

  @NonNull
  public final AppCompatImageView likeIcon;

  @NonNull
  public final KidsImageView iconImage;

  @NonNull
  public final AutoTextView countText;

  /**
   * Each view is stored as passed. countText is the only text view, while likeIcon and iconImage
   * take different image types.
   */
  public ColorViewMainRoundLikeBinding(MainRoundLikeView rootView, AppCompatImageView likeIcon,
      KidsImageView iconImage, AutoTextView countText) {
    this.rootView = rootView;
    this.likeIcon = likeIcon;
    this.iconImage = iconImage;
    this.countText = countText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewMainRoundLikeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_main_round_like, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewMainRoundLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.like_icon;
      AppCompatImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      KidsImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.count_text;
      AutoTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new ColorViewMainRoundLikeBinding((MainRoundLikeView) rootView, likeIcon, iconImage, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
