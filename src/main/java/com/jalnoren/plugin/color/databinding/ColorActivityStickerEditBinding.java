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

  @NonNull
  public static ColorActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityStickerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_activity_sticker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityStickerEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.theme_layout;
      DiyThemeLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.grid_background;
      GridBackgroundView gridBackground = ViewBindings.findChildViewById(rootView, id);
      if (gridBackground == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bgm_player;
      BgmPlayerView bgmPlayer = ViewBindings.findChildViewById(rootView, id);
      if (bgmPlayer == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.sticker_layout;
      StickerLayout stickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickerLayout == null) {
        break missingId;
      }

      id = R.id.photo_frame;
      PhotoFrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      return new ColorActivityStickerEditBinding((CoordinatorLayout) rootView, themeLayout, gridBackground, backButton, bgmPlayer, confirmButton, stickerLayout, photoFrame, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
