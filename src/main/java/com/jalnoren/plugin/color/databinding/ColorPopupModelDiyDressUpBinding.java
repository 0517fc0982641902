package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupModelDiyDressUpBinding implements ViewBinding {
    /**
     * Fields are final, so the binding is fixed to a single inflated tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final RecyclerView dressUpList;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View divider;

    /**
     * divider is typed as a plain View and accepts any view, so only the argument order keeps it
     * right.
     */
    public ColorPopupModelDiyDressUpBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull RecyclerView dressUpList,
            @NonNull Space spacer,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.dressUpList = dressUpList;
        this.spacer = spacer;
        this.divider = divider;
    }

    /**
     * Returns rootLayout, unchanged since construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_model_diy_dress_up, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupModelDiyDressUpBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.content_frame;
        AutoFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        id = R.id.dress_up_list;
        RecyclerView dressUpList = ViewBindings.findChildViewById(rootView, id);
        if (dressUpList == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
          break missingId;
        }

        return new ColorPopupModelDiyDressUpBinding((AutoConstraintLayout) rootView, contentFrame, dressUpList, spacer, divider);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
