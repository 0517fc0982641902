package com.jalnoren.plugin.color.databinding;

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
}
