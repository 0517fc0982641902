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

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupMyPaintingsBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot be re-pointed at another tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ColorLoadingView loadingView;

    @NonNull
    public final RecyclerView paintingList;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View emptyView;

    /**
     * emptyView is typed as a plain View, so any view placed in that slot compiles; only the
     * argument order keeps it correct.
     */
    public ColorPopupMyPaintingsBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ColorLoadingView loadingView,
            @NonNull RecyclerView paintingList,
            @NonNull Space space,
            @NonNull View emptyView) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.paintingList = paintingList;
        this.spacer = space;
        this.emptyView = emptyView;
    }

    /**
     * Returns rootLayout, the same instance on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupMyPaintingsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupMyPaintingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_my_paintings, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupMyPaintingsBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.content_frame;
        AutoFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
          break missingId;
        }

        id = R.id.loading_view;
        ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.painting_list;
        RecyclerView paintingList = ViewBindings.findChildViewById(rootView, id);
        if (paintingList == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space space = ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
          break missingId;
        }

        id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
          break missingId;
        }

        return new ColorPopupMyPaintingsBinding((AutoConstraintLayout) rootView, contentFrame, loadingView, paintingList, space, emptyView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
