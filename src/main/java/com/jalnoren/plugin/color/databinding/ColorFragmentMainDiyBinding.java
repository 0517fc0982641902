package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorFragmentMainDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentMainDiyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_fragment_main_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentMainDiyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_image;
      AppCompatImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.diy_list;
      RecyclerView diyList = ViewBindings.findChildViewById(rootView, id);
      if (diyList == null) {
        break missingId;
      }

      return new ColorFragmentMainDiyBinding((AutoConstraintLayout) rootView, addImage, diyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
