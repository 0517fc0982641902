/*
 * Connects the dress-up palette layout to code through a DressUpCompLayout root. A binding is
 * created by inflate and then bind. inflate creates the root without attaching it and adds it to
 * parent only when asked. bind resolves the four child views by id in field order before building
 * the binding. If any lookup returns null, no binding is made and the error names that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompLayout;

/**
 * Binding for the dress-up palette layout: the root, both background images, the classify list
 * and the pager.
 */
public final class ColorViewLayoutDressUpPaletteBinding implements ViewBinding {
  @NonNull
  public final DressUpCompLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgTop;

  @NonNull
  public final RecyclerView paletteClassifyRv;

  @NonNull
  public final ViewPager2 paletteVp;

  /**
   * ivBg and ivBgTop share a type, so their order must match the layout.
   */
  public ColorViewLayoutDressUpPaletteBinding(DressUpCompLayout rootView, AppCompatImageView ivBg,
      AppCompatImageView ivBgTop, RecyclerView paletteClassifyRv, ViewPager2 paletteVp) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBgTop = ivBgTop;
    this.paletteClassifyRv = paletteClassifyRv;
    this.paletteVp = paletteVp;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no container, so the root is neither attached nor sized by a parent.
   */
  @NonNull
  public static ColorViewLayoutDressUpPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewLayoutDressUpPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView call below, so this inflate always returns the layout's own
    // root.
    View root = inflater.inflate(R.layout.color_view_layout_dress_up_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewLayoutDressUpPaletteBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the code after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      AppCompatImageView ivBgTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTop == null) {
        break missingId;
      }

      id = R.id.palette_classify_rv;
      RecyclerView paletteClassifyRv = ViewBindings.findChildViewById(rootView, id);
      if (paletteClassifyRv == null) {
        break missingId;
      }

      id = R.id.palette_vp;
      ViewPager2 paletteVp = ViewBindings.findChildViewById(rootView, id);
      if (paletteVp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a DressUpCompLayout; any other root type throws
      // ClassCastException here.
      return new ColorViewLayoutDressUpPaletteBinding((DressUpCompLayout) rootView, ivBg, ivBgTop, paletteClassifyRv, paletteVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
