package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;

/**
 * Holds the DIY page views: an add image and a list, both final and non-null.
 */
public final class ColorFragmentMainDiyBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addImage;

  @NonNull
  public final RecyclerView diyList;

  /**
   * Stored as passed, with no runtime checks.
   */
  public ColorFragmentMainDiyBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView addImage, @NonNull RecyclerView diyList) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.diyList = diyList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
