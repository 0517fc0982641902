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

  @NonNull
  public static ColorViewRoundLikeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_round_like, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewRoundLikeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      return new ColorViewRoundLikeBinding((RoundLikeView) rootView, iconImage, countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
