/*
 * Binds a popup layout by inflating it straight into a BrushPenPopup parent and then binding that
 * parent, so the parent passed to inflate must be that popup type. bind looks up the background
 * image and the brush list under it, and throws if either is missing.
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
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushPenPopup;

public final class ColorViewBrushPopupPenBinding implements ViewBinding {
  @NonNull
  public final BrushPenPopup rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final BrushModuleRecyclerView rvList;

  public ColorViewBrushPopupPenBinding(BrushPenPopup rootView, AppCompatImageView ivBg,
      BrushModuleRecyclerView rvList) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rvList = rvList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated into parent and the binding is built on parent itself, so no separate
   * root view is created.
   */
  @NonNull
  public static ColorViewBrushPopupPenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_brush_popup_pen, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewBrushPopupPenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a break leaves id on the first child not
    // found and later ids are not tried.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rv_list;
      BrushModuleRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new ColorViewBrushPopupPenBinding((BrushPenPopup) rootView, ivBg, rvList);
    }
    // Turns the id into a resource name so the message names the view, for example one ending in
    // id/iv_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
