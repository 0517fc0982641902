package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.color.ui.view.sticker.StickerLayout;

/**
 * Binding for the sticker palette layout, exposing its recycler view and ViewPager2.
 */
public final class ColorViewLayoutStickerPaletteBinding implements ViewBinding {
  @NonNull
  public final StickerLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The stored views are taken as given, with no null check. Callers must pass them in the
   * declared order.
   */
  public ColorViewLayoutStickerPaletteBinding(StickerLayout rootView, AppCompatImageView image,
      RecyclerView recyclerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
