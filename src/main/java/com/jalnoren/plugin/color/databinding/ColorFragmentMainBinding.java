package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.theme.ClassifyRecyclerView;

/**
 * Holds the main fragment views: an image, an icon, a classify list and a view pager, each final.
 */
public final class ColorFragmentMainBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final KidsImageView imageView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ClassifyRecyclerView classifyList;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * imageView and iconImage have different types, so swapping them fails to compile. All views are
   * stored unchecked.
   */
  public ColorFragmentMainBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull KidsImageView imageView, @NonNull AppCompatImageView iconImage,
      @NonNull ClassifyRecyclerView classifyList, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.iconImage = iconImage;
    this.classifyList = classifyList;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
