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

  @NonNull
  public static ColorPopupDiyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupDiyUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_popup_diy_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupDiyUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cover_image;
      AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.action_text;
      AutoTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ColorPopupDiyUpdateBinding((AutoConstraintLayout) rootView, iconImage, coverImage, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
