package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Same shape as the dress-up palette binding: a linear-layout root plus one RecyclerView, both
 * fixed once constructed.
 */
public final class ColorItemPageStickerPaletteBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ColorItemPageStickerPaletteBinding(@NonNull AutoLinearLayout rootView,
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
