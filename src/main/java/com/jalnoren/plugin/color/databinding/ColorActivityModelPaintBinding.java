package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.core.dress.ModelPaintGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.BgmPlayerView;
import com.ralbetec.jalnoren.color.ui.view.MessageBubbleView;
import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the same toolbar buttons as the edit binding, plus titleText and minus loadingView. The
 * root here is a constraint layout.
 */
@SuppressWarnings("all")
public final class ColorActivityModelPaintBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    /**
     * rootLayout, contentLayout and toolbarLayout are all AutoConstraintLayout, and getRoot
     * returns only rootLayout.
     */
    @NonNull
    public final AutoConstraintLayout contentLayout;

    @NonNull
    public final ModelPaintGLSurfaceView glSurfaceView;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final BgmPlayerView bgmPlayer;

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
    public final PaintModeSwitchView modeSwitchView;

    @NonNull
    public final AutoConstraintLayout toolbarLayout;

    @NonNull
    public final MessageBubbleView bubbleView;

    @NonNull
    public final AutoTextView titleText;

    /**
     * Seventeen views. The eight AppCompatImageView arguments share a type, so a reordered call
     * compiles but binds the wrong buttons.
     */
    public ColorActivityModelPaintBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AutoConstraintLayout contentLayout,
            @NonNull ModelPaintGLSurfaceView glSurfaceView,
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
            @NonNull PaintModeSwitchView modeSwitchView,
            @NonNull AutoConstraintLayout toolbarLayout,
            @NonNull MessageBubbleView bubbleView,
            @NonNull AutoTextView titleText) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.glSurfaceView = glSurfaceView;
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
        this.modeSwitchView = modeSwitchView;
        this.toolbarLayout = toolbarLayout;
        this.bubbleView = bubbleView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
