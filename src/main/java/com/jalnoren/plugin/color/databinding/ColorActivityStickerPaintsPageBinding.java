package com.jalnoren.plugin.color.databinding;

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
}
