package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushPenPopup;

/**
 * Holds the brush pen popup's views. The fields are final, so this set of views is fixed once the
 * binding is built.
 */
public final class ColorViewBrushPopupPenBinding implements ViewBinding {
  @NonNull
  public final BrushPenPopup rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final BrushModuleRecyclerView recyclerView;

  public ColorViewBrushPopupPenBinding(BrushPenPopup rootView, AppCompatImageView imageView,
      BrushModuleRecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
