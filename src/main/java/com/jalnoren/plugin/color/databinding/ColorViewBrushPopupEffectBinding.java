/*
 * Binds an existing BrushEffectPopup to the two AppCompatImageView children and the
 * BrushModuleRecyclerView inflated into it from color_view_brush_popup_effect. inflate attaches
 * the layout to the given parent and binds that parent as the root. bind looks up three ids in
 * order and throws, naming the first missing one.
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

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushEffectPopup;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;

public final class ColorViewBrushPopupEffectBinding implements ViewBinding {
    @NonNull
    public final BrushEffectPopup rootPopup;

    @NonNull
    public final AppCompatImageView ivMask;

    @NonNull
    public final AppCompatImageView ivVip;

    @NonNull
    public final BrushModuleRecyclerView rvList;

    /**
     * ivMask and ivVip are both AppCompatImageView, so swapping them compiles but
     * reverses which field names which button.
     */
    public ColorViewBrushPopupEffectBinding(
            @NonNull BrushEffectPopup rootPopup,
            @NonNull AppCompatImageView ivMask,
            @NonNull AppCompatImageView ivVip,
            @NonNull BrushModuleRecyclerView rvList) {
        this.rootPopup = rootPopup;
        this.ivMask = ivMask;
        this.ivVip = ivVip;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootPopup;
    }

    @NonNull
    public static ColorViewBrushPopupEffectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // The null check throws before inflating, since the parent becomes the binding's root.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
      // parent. Its return value is not kept, because parent is what bind receives.
      inflater.inflate(R.layout.color_view_brush_popup_effect, parent);
      return bind(parent);
    }

    @NonNull
    public static ColorViewBrushPopupEffectBinding bind(@NonNull View rootView) {
      int id;
      // id is set before each lookup, so the error path reports the first missing one of iv_mask,
      // iv_vip and rv_list.
      missingId: {
        id = R.id.iv_mask;
        AppCompatImageView ivMask = ViewBindings.findChildViewById(rootView, id);
        if (ivMask == null) {
          break missingId;
        }

        id = R.id.iv_vip;
        AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
        if (ivVip == null) {
          break missingId;
        }

        id = R.id.rv_list;
        BrushModuleRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
          break missingId;
        }

        // parent must be a BrushEffectPopup, or this cast throws ClassCastException.
        return new ColorViewBrushPopupEffectBinding((BrushEffectPopup) rootView, ivMask, ivVip, rvList);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
