package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Root with a close icon, a share layout and arrowView. arrowView is a plain View, so only View
 * methods apply without a cast.
 */
public final class ColorPopupCreationShareTipsBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AutoLinearLayout shareLayout;

  @NonNull
  public final View arrowView;

  /**
   * All four are stored unchecked, in declaration order.
   */
  public ColorPopupCreationShareTipsBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView closeIcon, @NonNull AutoLinearLayout shareLayout,
      @NonNull View arrowView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.shareLayout = shareLayout;
    this.arrowView = arrowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
