package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompLayout;

/**
 * Binding for the dress-up palette layout. Only the root, recyclerView and viewPager are exposed
 * as fields.
 */
public final class ColorViewLayoutDressUpPaletteBinding implements ViewBinding {
  @NonNull
  public final DressUpCompLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * firstImage and secondImage share a type, so their order must match the layout. The other views
   * are stored unchecked.
   */
  public ColorViewLayoutDressUpPaletteBinding(DressUpCompLayout rootView, AppCompatImageView firstImage,
      AppCompatImageView secondImage, RecyclerView recyclerView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
