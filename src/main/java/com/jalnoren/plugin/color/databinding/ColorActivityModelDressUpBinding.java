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

/**
 * Root is a CoordinatorLayout, and this binding has no content or toolbar layout field.
 */
@SuppressWarnings("all")
public final class ColorActivityModelDressUpBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final DressGLSurfaceView glSurfaceView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final BgmPlayerView bgmPlayer;

    @NonNull
    public final AppCompatImageView saveImage;

    @NonNull
    public final AppCompatImageView shareImage;

    @NonNull
    public final DressUpCompLayout dressUpLayout;

    @NonNull
    public final Space spacer;

    /**
     * Eight views in field order. backImage, saveImage and shareImage share a type, so their
     * positions must not be swapped.
     */
    public ColorActivityModelDressUpBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull DressGLSurfaceView glSurfaceView,
            @NonNull AppCompatImageView backImage,
            @NonNull BgmPlayerView bgmPlayer,
            @NonNull AppCompatImageView saveImage,
            @NonNull AppCompatImageView shareImage,
            @NonNull DressUpCompLayout dressUpLayout,
            @NonNull Space spacer) {
        this.rootLayout = rootView;
        this.glSurfaceView = glSurfaceView;
        this.backImage = backImage;
        this.bgmPlayer = bgmPlayer;
        this.saveImage = saveImage;
        this.shareImage = shareImage;
        this.dressUpLayout = dressUpLayout;
        this.spacer = spacer;
    }

    /**
     * Returns the CoordinatorLayout passed in as rootView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorActivityModelDressUpBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityModelDressUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_activity_model_dress_up, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityModelDressUpBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.gl_surface_view;
        DressGLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
        if (glSurfaceView == null) {
          break missingId;
        }

        id = R.id.back_image;
        AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
        if (backImage == null) {
          break missingId;
        }

        id = R.id.bgm_player;
        BgmPlayerView bgmPlayer = ViewBindings.findChildViewById(rootView, id);
        if (bgmPlayer == null) {
          break missingId;
        }

        id = R.id.save_image;
        AppCompatImageView saveImage = ViewBindings.findChildViewById(rootView, id);
        if (saveImage == null) {
          break missingId;
        }

        id = R.id.share_image;
        AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
        if (shareImage == null) {
          break missingId;
        }

        id = R.id.dress_up_layout;
        DressUpCompLayout dressUpLayout = ViewBindings.findChildViewById(rootView, id);
        if (dressUpLayout == null) {
          break missingId;
        }

        id = R.id.spacer;
        Space spacer = ViewBindings.findChildViewById(rootView, id);
        if (spacer == null) {
          break missingId;
        }

        return new ColorActivityModelDressUpBinding((CoordinatorLayout) rootView, glSurfaceView, backImage, bgmPlayer, saveImage, shareImage, dressUpLayout, spacer);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
