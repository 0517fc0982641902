package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Pairs a linear-layout root with one RecyclerView. Both references are fixed at construction, and
 * getRoot returns that same root.
 */
public final class ColorItemPageDressUpPaletteBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ColorItemPageDressUpPaletteBinding(@NonNull AutoLinearLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
