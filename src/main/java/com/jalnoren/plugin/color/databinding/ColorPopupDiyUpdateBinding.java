package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Popup binding with an icon, a rounded cover and an action text under a constraint root.
 */
public final class ColorPopupDiyUpdateBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final AutoTextView actionText;

  /**
   * Fields are assigned once here and, being final, are never reassigned.
   */
  public ColorPopupDiyUpdateBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull AutoRoundImageView coverImage,
      @NonNull AutoTextView actionText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.coverImage = coverImage;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
