/*
 * Binds color_activity_model_dress_up, whose root is a CoordinatorLayout, to eight typed fields.
 * inflate passes the inflated root to bind. bind finds seven child views by id and hands them,
 * with the root, to the constructor, or throws a NullPointerException naming the first id it could
 * not find.
 */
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.core.dress.DressGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.BgmPlayerView;
import com.ralbetec.jalnoren.color.ui.view.dress.DressUpCompLayout;

@SuppressWarnings("all")
public final class ColorActivityModelDressUpBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    /**
     * A DressGLSurfaceView from gl_surface_view; a view of a different class under that id throws
     * ClassCastException in bind.
     */
    @NonNull
    public final DressGLSurfaceView glSurfaceView;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * Typed as BgmPlayerView, so the view under iv_bgm_player must be of that class for bind to
     * succeed.
     */
    @NonNull
    public final BgmPlayerView ivBgmPlayer;

    @NonNull
    public final AppCompatImageView ivClear;

    @NonNull
    public final AppCompatImageView ivSave;

    /**
     * A DressUpCompLayout found under layout_palette.
     */
    @NonNull
    public final DressUpCompLayout layoutPalette;

    @NonNull
    public final Space spTop;

    /**
     * Eight views in field order. ivBack, ivClear and ivSave share a type, so their
     * positions must not be swapped.
     */
    public ColorActivityModelDressUpBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull DressGLSurfaceView glSurfaceView,
            @NonNull AppCompatImageView ivBack,
            @NonNull BgmPlayerView ivBgmPlayer,
            @NonNull AppCompatImageView ivClear,
            @NonNull AppCompatImageView ivSave,
            @NonNull DressUpCompLayout layoutPalette,
            @NonNull Space spTop) {
        this.rootLayout = rootView;
        this.glSurfaceView = glSurfaceView;
        this.ivBack = ivBack;
        this.ivBgmPlayer = ivBgmPlayer;
        this.ivClear = ivClear;
        this.ivSave = ivSave;
        this.layoutPalette = layoutPalette;
        this.spTop = spTop;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityModelDressUpBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityModelDressUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Built unattached and added to parent only when attachToParent is true, which requires a
      // non-null parent.
      View root = inflater.inflate(R.layout.color_activity_model_dress_up, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityModelDressUpBinding bind(@NonNull View rootView) {
      // Holds the id being checked so the error below can name it.
      int id;
      missingId: {
        // Lookups run in field order, and the first null result breaks out of the block, skipping
        // the rest.
        id = R.id.gl_surface_view;
        DressGLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
        if (glSurfaceView == null) {
          break missingId;
        }

        id = R.id.iv_back;
        AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
          break missingId;
        }

        id = R.id.iv_bgm_player;
        BgmPlayerView ivBgmPlayer = ViewBindings.findChildViewById(rootView, id);
        if (ivBgmPlayer == null) {
          break missingId;
        }

        id = R.id.iv_clear;
        AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
        if (ivClear == null) {
          break missingId;
        }

        id = R.id.iv_save;
        AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
        if (ivSave == null) {
          break missingId;
        }

        id = R.id.layout_palette;
        DressUpCompLayout layoutPalette = ViewBindings.findChildViewById(rootView, id);
        if (layoutPalette == null) {
          break missingId;
        }

        id = R.id.sp_top;
        Space spTop = ViewBindings.findChildViewById(rootView, id);
        if (spTop == null) {
          break missingId;
        }

        // The root must be a CoordinatorLayout for this cast.
        return new ColorActivityModelDressUpBinding((CoordinatorLayout) rootView, glSurfaceView, ivBack, ivBgmPlayer, ivClear, ivSave, layoutPalette, spTop);
      }
      // For example, if iv_save is missing, four lookups succeed, id is R.id.iv_save, and the
      // message ends with id/iv_save.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
