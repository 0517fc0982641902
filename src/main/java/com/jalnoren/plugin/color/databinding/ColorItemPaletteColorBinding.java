/*
 * Binds layout color_item_palette_color. inflate inflates it and calls bind, which resolves
 * color_layout, iv_color, iv_dec and select_view in that order, casts the root to AutoLinearLayout
 * and builds the binding. The first absent id ends the search with a NullPointerException carrying
 * its resource name.
 */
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
 * Keeps the root plus four child views. selectView is typed as plain View, so callers needing
 * widget methods must cast it themselves.
 */
public final class ColorItemPaletteColorBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final AutoRelativeLayout colorLayout;

  @NonNull
  public final AutoRoundImageView ivColor;

  @NonNull
  public final AutoRoundImageView ivDec;

  @NonNull
  public final View selectView;

  /**
   * Stores the arguments unchecked. ivColor and ivDec are both AutoRoundImageView, so a swapped
   * pair still compiles; keep the order of the fields.
   */
  public ColorItemPaletteColorBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoRelativeLayout colorLayout, @NonNull AutoRoundImageView ivColor,
      @NonNull AutoRoundImageView ivDec, @NonNull View selectView) {
    this.rootView = rootView;
    this.colorLayout = colorLayout;
    this.ivColor = ivColor;
    this.ivDec = ivDec;
    this.selectView = selectView;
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
    // Passing false here and calling addView below keeps attachment under the caller's flag.
    View root = inflater.inflate(R.layout.color_item_palette_color, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemPaletteColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.color_layout;
      AutoRelativeLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.iv_color;
      AutoRoundImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_dec;
      AutoRoundImageView ivDec = ViewBindings.findChildViewById(rootView, id);
      if (ivDec == null) {
        break missingId;
      }

      id = R.id.select_view;
      // Typed as View, this lookup accepts whatever widget the layout uses for select_view.
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not an AutoLinearLayout.
      return new ColorItemPaletteColorBinding((AutoLinearLayout) rootView, colorLayout, ivColor, ivDec, selectView);
    }
    // Reached only through a break, with id still set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
