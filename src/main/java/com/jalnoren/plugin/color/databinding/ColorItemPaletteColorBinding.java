package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Keeps the root plus four child views. colorView is typed as plain View, so callers needing
 * widget methods must cast it themselves.
 */
public final class ColorItemPaletteColorBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout relativeLayout;

  @NonNull
  public final AutoRoundImageView colorImage;

  @NonNull
  public final AutoRoundImageView selectedImage;

  @NonNull
  public final View colorView;

  /**
   * Arguments are stored in order, and none is null-checked.
   */
  public ColorItemPaletteColorBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout relativeLayout, @NonNull AutoRoundImageView colorImage,
      @NonNull AutoRoundImageView selectedImage, @NonNull View colorView) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.colorImage = colorImage;
    this.selectedImage = selectedImage;
    this.colorView = colorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemPaletteColorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_palette_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemPaletteColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relative_layout;
      AutoRelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.color_image;
      AutoRoundImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.selected_image;
      AutoRoundImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      return new ColorItemPaletteColorBinding((AutoLinearLayout) rootView, relativeLayout, colorImage, selectedImage, colorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
