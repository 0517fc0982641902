package com.jalnoren.plugin.color.databinding;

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
}
