package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.world.view.main.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Holds the sticker paints page views: background, list container, list, spacer and divider, all
 * final.
 */
public final class ColorActivityStickerPaintsPageBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final MainBackgroundView background;

  @NonNull
  public final AutoFrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View divider;

  /**
   * Parameters are assigned in declaration order. There are no runtime null checks; the
   * annotations only inform tooling.
   */
  public ColorActivityStickerPaintsPageBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull MainBackgroundView background, @NonNull AutoFrameLayout container,
      @NonNull RecyclerView recyclerView, @NonNull Space spacer, @NonNull View divider) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.recyclerView = recyclerView;
    this.spacer = spacer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_activity_sticker_paints_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      MainBackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.container;
      AutoFrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ColorActivityStickerPaintsPageBinding((AutoConstraintLayout) rootView, background, container, recyclerView, spacer, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
