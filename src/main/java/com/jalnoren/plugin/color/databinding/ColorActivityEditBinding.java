package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.core.ColoringGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.BgmPlayerView;
import com.ralbetec.jalnoren.color.ui.view.MessageBubbleView;
import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;
import com.ralbetec.jalnoren.color.ui.view.ThemeLoadingView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * The root here is an AutoFrameLayout. contentLayout and toolbarLayout are separate
 * AutoConstraintLayout fields.
 */
@SuppressWarnings("all")
public final class ColorActivityEditBinding implements ViewBinding {
    @NonNull
    public final AutoFrameLayout rootLayout;

    @NonNull
    public final AutoConstraintLayout contentLayout;

    /**
     * Held by reference only; the binding neither creates nor releases this view.
     */
    @NonNull
    public final ColoringGLSurfaceView canvasView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final BgmPlayerView bgmPlayer;

    /**
     * The seven buttons from undoImage to menuImage share one type, so the constructor matches
     * them by position alone.
     */
    @NonNull
    public final AppCompatImageView undoImage;

    @NonNull
    public final AppCompatImageView redoImage;

    @NonNull
    public final AppCompatImageView eraseImage;

    @NonNull
    public final AppCompatImageView brushImage;

    @NonNull
    public final AppCompatImageView saveImage;

    @NonNull
    public final AppCompatImageView shareImage;

    @NonNull
    public final AppCompatImageView menuImage;

    @NonNull
    public final PaletteLayout paletteLayout;

    @NonNull
    public final ThemeLoadingView loadingView;

    @NonNull
    public final PaintModeSwitchView modeSwitchView;

    @NonNull
    public final AutoConstraintLayout toolbarLayout;

    @NonNull
    public final MessageBubbleView bubbleView;

    /**
     * Seventeen views. contentLayout and toolbarLayout have the same type and could be swapped
     * without a compile error.
     */
    public ColorActivityEditBinding(
            @NonNull AutoFrameLayout rootView,
            @NonNull AutoConstraintLayout contentLayout,
            @NonNull ColoringGLSurfaceView canvasView,
            @NonNull AppCompatImageView backImage,
            @NonNull BgmPlayerView bgmPlayer,
            @NonNull AppCompatImageView undoImage,
            @NonNull AppCompatImageView redoImage,
            @NonNull AppCompatImageView eraseImage,
            @NonNull AppCompatImageView brushImage,
            @NonNull AppCompatImageView saveImage,
            @NonNull AppCompatImageView shareImage,
            @NonNull AppCompatImageView menuImage,
            @NonNull PaletteLayout paletteLayout,
            @NonNull ThemeLoadingView loadingView,
            @NonNull PaintModeSwitchView modeSwitchView,
            @NonNull AutoConstraintLayout toolbarLayout,
            @NonNull MessageBubbleView bubbleView) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.canvasView = canvasView;
        this.backImage = backImage;
        this.bgmPlayer = bgmPlayer;
        this.undoImage = undoImage;
        this.redoImage = redoImage;
        this.eraseImage = eraseImage;
        this.brushImage = brushImage;
        this.saveImage = saveImage;
        this.shareImage = shareImage;
        this.menuImage = menuImage;
        this.paletteLayout = paletteLayout;
        this.loadingView = loadingView;
        this.modeSwitchView = modeSwitchView;
        this.toolbarLayout = toolbarLayout;
        this.bubbleView = bubbleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
