/*
 * Binds an existing BrushBucketPopup, used as the parent, to the BrushModuleRecyclerView inflated
 * into it from color_view_brush_popup_bucket.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushBucketPopup;
import com.ralbetec.jalnoren.color.ui.view.palette.popup.BrushModuleRecyclerView;

public final class ColorViewBrushPopupBucketBinding implements ViewBinding {
    @NonNull
    public final BrushBucketPopup rootPopup;

    @NonNull
    public final BrushModuleRecyclerView rvList;

    public ColorViewBrushPopupBucketBinding(
            @NonNull BrushBucketPopup rootPopup,
            @NonNull BrushModuleRecyclerView rvList) {
        this.rootPopup = rootPopup;
        this.rvList = rvList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootPopup;
    }

    @NonNull
    public static ColorViewBrushPopupBucketBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // Checks parent explicitly and throws a NullPointerException with message parent before
      // anything is inflated.
      if (parent == null) {
        throw new NullPointerException("parent");
      }
      // The two-argument inflate attaches the layout to parent. bind then treats parent itself as
      // the root, so parent must be a BrushBucketPopup or the cast in bind throws
      // ClassCastException.
      inflater.inflate(R.layout.color_view_brush_popup_bucket, parent);
      return bind(parent);
    }

    @NonNull
    public static ColorViewBrushPopupBucketBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.rv_list;
        BrushModuleRecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
        if (rvList == null) {
          break missingId;
        }

        // Only rv_list is looked up; if it is missing, bind throws with its name.
        return new ColorViewBrushPopupBucketBinding((BrushBucketPopup) rootView, rvList);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
