/*
 * Holds typed references to nine views: a relative-layout root, a constraint-layout content area,
 * two images, a title text, a frame layout, and two linear layouts with a loading view. It only
 * stores what its constructor receives, and getRoot returns the root. Nothing here inflates a
 * layout or looks up ids, so the caller must find every view itself.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.business.base.ui.view.WorldLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdActivityInAppH5Binding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final LinearLayout webContainer;

  @NonNull
  public final WorldLoadingView loadingView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final AutoFrameLayout frameLayout;

  @NonNull
  public final TextView titleText;

  public AdActivityInAppH5Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoConstraintLayout contentLayout, @NonNull AppCompatImageView closeImage,
      @NonNull AppCompatImageView backImage, @NonNull LinearLayout webContainer,
      @NonNull WorldLoadingView loadingView, @NonNull LinearLayout errorContainer,
      @NonNull AutoFrameLayout frameLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.webContainer = webContainer;
    this.loadingView = loadingView;
    this.errorContainer = errorContainer;
    this.frameLayout = frameLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
