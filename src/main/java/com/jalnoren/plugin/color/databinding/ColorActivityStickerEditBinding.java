package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.BgmPlayerView;
import com.ralbetec.jalnoren.color.ui.view.GridBackgroundView;
import com.ralbetec.jalnoren.color.ui.view.PhotoFrameLayout;
import com.ralbetec.jalnoren.color.ui.view.diy.DiyThemeLayout;
import com.ralbetec.jalnoren.color.ui.view.sticker.StickerLayout;

/**
 * Holds the sticker edit screen views: background, sticker, frame and control views under a
 * CoordinatorLayout root. Fields are final and assigned only in the constructor.
 */
public final class ColorActivityStickerEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final DiyThemeLayout themeLayout;

  @NonNull
  public final GridBackgroundView gridBackground;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final BgmPlayerView bgmPlayer;

  @NonNull
  public final AppCompatImageView confirmButton;

  @NonNull
  public final StickerLayout stickerLayout;

  @NonNull
  public final PhotoFrameLayout photoFrame;

  @NonNull
  public final Space spacer;

  /**
   * Every parameter is stored exactly as given. backButton and confirmButton share a type, so only
   * their position decides which field each lands in.
   */
  public ColorActivityStickerEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DiyThemeLayout themeLayout, @NonNull GridBackgroundView gridBackground,
      @NonNull AppCompatImageView backButton, @NonNull BgmPlayerView bgmPlayer,
      @NonNull AppCompatImageView confirmButton, @NonNull StickerLayout stickerLayout,
      @NonNull PhotoFrameLayout photoFrame, @NonNull Space spacer) {
    this.rootView = rootView;
    this.themeLayout = themeLayout;
    this.gridBackground = gridBackground;
    this.backButton = backButton;
    this.bgmPlayer = bgmPlayer;
    this.confirmButton = confirmButton;
    this.stickerLayout = stickerLayout;
    this.photoFrame = photoFrame;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot exposes the root only as a View. Use rootView when CoordinatorLayout methods are
    // needed.
    return rootView;
  }
}
