package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.core.sticker.StickerPaintGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;

/**
 * 贴纸涂鸦画板布局，包含颜色选择、模式切换与涂鸦区域。
 */
public final class ColorActivityStickerPaintBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final StickerPaintGLSurfaceView paintSurface;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView undoButton;

  @NonNull
  public final PaletteLayout paletteLayout;

  @NonNull
  public final PaintModeSwitchView paintModeSwitch;

  /**
   * backButton, saveButton and undoButton share one type. Swapping any two compiles but binds the
   * wrong button.
   */
  public ColorActivityStickerPaintBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull StickerPaintGLSurfaceView paintSurface, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView saveButton, @NonNull AppCompatImageView undoButton,
      @NonNull PaletteLayout paletteLayout, @NonNull PaintModeSwitchView paintModeSwitch) {
    this.rootView = rootView;
    this.paintSurface = paintSurface;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.undoButton = undoButton;
    this.paletteLayout = paletteLayout;
    this.paintModeSwitch = paintModeSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView typed as View, as the ViewBinding interface requires.
    return rootView;
  }
}
