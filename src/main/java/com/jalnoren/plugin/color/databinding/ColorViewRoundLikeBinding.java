package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.color.ui.view.like.RoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the round like view: an image and a count label.
 */
public final class ColorViewRoundLikeBinding implements ViewBinding {
  @NonNull
  public final RoundLikeView rootView;

  @NonNull
  public final KidsImageView iconImage;

  @NonNull
  public final AutoTextView countText;

  /**
   * The views are stored as passed, with no null check. Callers must supply non-null views.
   */
  public ColorViewRoundLikeBinding(RoundLikeView rootView, KidsImageView iconImage, AutoTextView countText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.countText = countText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
