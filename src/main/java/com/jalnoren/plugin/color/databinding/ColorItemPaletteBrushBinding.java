/*
 * Binds layout color_item_palette_brush, an AutoFrameLayout root holding an AppCompatImageView
 * (iv_image) and a PagView (pag_view). inflate creates the layout and defers to bind, which checks
 * iv_image before pag_view and throws NullPointerException naming the first one missing.
 */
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

import com.jalnoren.color.widgets.pag.PagView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorItemPaletteBrushBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final PagView pagView;

  /**
   * The two children have different types, so the compiler catches swapped arguments.
   */
  public ColorItemPaletteBrushBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull PagView pagView) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemPaletteBrushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemPaletteBrushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.color_item_palette_brush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemPaletteBrushBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, only iv_image is reported because the search stops at the
    // first failure.
    missingId: {
      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not an AutoFrameLayout.
      return new ColorItemPaletteBrushBinding((AutoFrameLayout) rootView, ivImage, pagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
