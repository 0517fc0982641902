package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.CatchViewPager;
import com.ralbetec.jalnoren.color.ui.view.palette.BrushRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.palette.MaterialIndicatorView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteIndicatorView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the main palette layout. It exposes its Group, two indicator views, two recycler
 * views, frame, pager and text.
 */
public final class ColorViewLayoutPaletteBinding implements ViewBinding {
  @NonNull
  public final PaletteLayout rootView;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final MaterialIndicatorView indicatorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoFrameLayout frameLayout;

  @NonNull
  public final CatchViewPager viewPager;

  @NonNull
  public final BrushRecyclerView brushRecyclerView;

  @NonNull
  public final PaletteIndicatorView paletteIndicatorView;

  @NonNull
  public final AutoTextView textView;

  /**
   * This takes twelve views in a fixed order. Several share a type (two AppCompatImageViews,
   * RecyclerView beside BrushRecyclerView), so a swapped argument compiles without error. The
   * stored views are not null-checked.
   */
  public ColorViewLayoutPaletteBinding(PaletteLayout rootView, Group group, MaterialIndicatorView indicatorView,
      AppCompatImageView firstImage, AppCompatImageView secondImage, RecyclerView recyclerView,
      AutoFrameLayout frameLayout, CatchViewPager viewPager, BrushRecyclerView brushRecyclerView,
      PaletteIndicatorView paletteIndicatorView, Space space, AutoTextView textView) {
    this.rootView = rootView;
    this.group = group;
    this.indicatorView = indicatorView;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.viewPager = viewPager;
    this.brushRecyclerView = brushRecyclerView;
    this.paletteIndicatorView = paletteIndicatorView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewLayoutPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewLayoutPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_layout_palette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewLayoutPaletteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      MaterialIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.first_image;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      AutoFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      CatchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.brush_recycler_view;
      BrushRecyclerView brushRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (brushRecyclerView == null) {
        break missingId;
      }

      id = R.id.palette_indicator_view;
      PaletteIndicatorView paletteIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (paletteIndicatorView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_view;
      AutoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ColorViewLayoutPaletteBinding((PaletteLayout) rootView, group, indicatorView, firstImage, secondImage, recyclerView, frameLayout, viewPager, brushRecyclerView, paletteIndicatorView, space, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
