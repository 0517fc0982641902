/*
 * Holds four child views found under an AutoConstraintLayout root: a DiyDownloadStateView, an
 * AppCompatImageView, a ThemeLastTimeView and a ThemeImageView. There is no inflate here, so
 * callers inflate the layout themselves and pass its root to bind. bind looks the children up in
 * field order. Unlike the throwing bindings, it logs through ErrorLogger when a child is missing,
 * so every caller must check the result.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.DiyDownloadStateView;
import com.ralbetec.jalnoren.color.ui.view.ThemeImageView;
import com.ralbetec.jalnoren.color.ui.view.ThemeLastTimeView;

public final class ColorItemDiyStickerPaintBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * downloadState is bound from the id downState.
   */
  @NonNull
  public final DiyDownloadStateView downloadState;

  @NonNull
  public final AppCompatImageView newTag;

  @NonNull
  public final ThemeLastTimeView lastTime;

  @NonNull
  public final ThemeImageView themeImage;

  public ColorItemDiyStickerPaintBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull DiyDownloadStateView downloadState, @NonNull AppCompatImageView newTag,
      @NonNull ThemeLastTimeView lastTime, @NonNull ThemeImageView themeImage) {
    this.rootView = rootView;
    this.downloadState = downloadState;
    this.newTag = newTag;
    this.lastTime = lastTime;
    this.themeImage = themeImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  public static ColorItemDiyStickerPaintBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported and null returned.
    int id;
    missingId: {
      id = R.id.downState;
      DiyDownloadStateView downloadState = (DiyDownloadStateView) ViewBindings.findChildViewById(rootView, id);
      if (downloadState == null) {
        break missingId;
      }

      id = R.id.iv_new_tag;
      AppCompatImageView newTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.last_time;
      ThemeLastTimeView lastTime = (ThemeLastTimeView) ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.theme_img;
      ThemeImageView themeImage = (ThemeImageView) ViewBindings.findChildViewById(rootView, id);
      if (themeImage == null) {
        break missingId;
      }

      // Only reached when all four lookups returned views. The cast requires the root to be an
      // AutoConstraintLayout.
      return new ColorItemDiyStickerPaintBinding((AutoConstraintLayout) rootView, downloadState,
          newTag, lastTime, themeImage);
    }
    // id still holds the id that failed, so the logged name points at that view. For example, it
    // is R.id.last_time when the first two lookups succeeded and the third did not.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
