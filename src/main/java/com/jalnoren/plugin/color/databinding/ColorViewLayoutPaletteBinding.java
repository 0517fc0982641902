package com.jalnoren.plugin.color.databinding;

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
}
