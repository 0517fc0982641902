/*
 * Binds the views of the color_activity_sticker_paint layout to typed fields: the drawing surface,
 * back, save and undo buttons, the palette and the mode switch. inflate inflates the layout and
 * passes it to bind. bind looks up six child ids in order and constructs the binding only if all
 * are found. An absent view stops the lookup at that id and throws a NullPointerException naming
 * its resource.
 */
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
import com.ralbetec.jalnoren.color.core.sticker.StickerPaintGLSurfaceView;
import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;
import com.ralbetec.jalnoren.color.ui.view.palette.PaletteLayout;

/**
 * 贴纸涂鸦画板布局，包含颜色选择、模式切换与涂鸦区域。
 */
public final class ColorActivityStickerPaintBinding implements ViewBinding {
  /**
   * Public here, so callers may read the root either from this field or through getRoot.
   */
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * The drawing surface, found under R.id.paint_surface by searching the root's children like the
   * other views.
   */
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
   * Public constructor that stores its arguments as given with no checks; bind is the path that
   * verifies each view exists.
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
    return rootView;
  }

  @NonNull
  public static ColorActivityStickerPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityStickerPaintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and the flag is
    // handled next.
    View root = inflater.inflate(R.layout.color_activity_sticker_paint, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityStickerPaintBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the view that was absent.
    missingId: {
      id = R.id.paint_surface;
      StickerPaintGLSurfaceView paintSurface = ViewBindings.findChildViewById(rootView, id);
      if (paintSurface == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.undo_button;
      AppCompatImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.layout_palette;
      // Bound as PaletteLayout under R.id.layout_palette, while the sticker edit binding uses the
      // same id for a StickerLayout.
      PaletteLayout paletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (paletteLayout == null) {
        break missingId;
      }

      id = R.id.paint_mode_switch;
      PaintModeSwitchView paintModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (paintModeSwitch == null) {
        break missingId;
      }

      // All six lookups have passed at this point; the root cast throws ClassCastException if the
      // layout root is not an AutoConstraintLayout.
      return new ColorActivityStickerPaintBinding((AutoConstraintLayout) rootView, paintSurface, backButton, saveButton, undoButton, paletteLayout, paintModeSwitch);
    }
    // Resolves the int id to its package:type/entry name, so a missing undo_button gives a message
    // ending in id/undo_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
