/*
 * Holds typed references to four views: a relative-layout root, a close image, a rounded linear
 * container and a plain overlay view. All are set once through the constructor.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdPopupRewardFailBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AutoRoundLinearLayout dialogContainer;

  @NonNull
  public final View overlayView;

  /**
   * Stores its arguments as given, without checks. getRoot returns the first one, so it must be
   * the layout's top view.
   */
  public AdPopupRewardFailBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView closeImage, @NonNull AutoRoundLinearLayout dialogContainer,
      @NonNull View overlayView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.dialogContainer = dialogContainer;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
