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

    @NonNull
    public static ColorActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorActivityEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_activity_edit, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorActivityEditBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.content_layout;
        AutoConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = R.id.canvas_view;
        ColoringGLSurfaceView canvasView = ViewBindings.findChildViewById(rootView, id);
        if (canvasView == null) {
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

        id = R.id.undo_image;
        AppCompatImageView undoImage = ViewBindings.findChildViewById(rootView, id);
        if (undoImage == null) {
          break missingId;
        }

        id = R.id.redo_image;
        AppCompatImageView redoImage = ViewBindings.findChildViewById(rootView, id);
        if (redoImage == null) {
          break missingId;
        }

        id = R.id.erase_image;
        AppCompatImageView eraseImage = ViewBindings.findChildViewById(rootView, id);
        if (eraseImage == null) {
          break missingId;
        }

        id = R.id.brush_image;
        AppCompatImageView brushImage = ViewBindings.findChildViewById(rootView, id);
        if (brushImage == null) {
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

        id = R.id.menu_image;
        AppCompatImageView menuImage = ViewBindings.findChildViewById(rootView, id);
        if (menuImage == null) {
          break missingId;
        }

        id = R.id.palette_layout;
        PaletteLayout paletteLayout = ViewBindings.findChildViewById(rootView, id);
        if (paletteLayout == null) {
          break missingId;
        }

        id = R.id.loading_view;
        ThemeLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.mode_switch_view;
        PaintModeSwitchView modeSwitchView = ViewBindings.findChildViewById(rootView, id);
        if (modeSwitchView == null) {
          break missingId;
        }

        id = R.id.toolbar_layout;
        AutoConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
        if (toolbarLayout == null) {
          break missingId;
        }

        id = R.id.bubble_view;
        MessageBubbleView bubbleView = ViewBindings.findChildViewById(rootView, id);
        if (bubbleView == null) {
          break missingId;
        }

        return new ColorActivityEditBinding((AutoFrameLayout) rootView, contentLayout, canvasView, backImage, bgmPlayer, undoImage, redoImage, eraseImage, brushImage, saveImage, shareImage, menuImage, paletteLayout, loadingView, modeSwitchView, toolbarLayout, bubbleView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
