package com.jalnoren.plugin.base.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Holds the popup's views; all four are non-null and fixed at construction.
 */
public final class BasePopupSubscribeBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView nativeButton;

  @NonNull
  public final ImageView publicImage;

  @NonNull
  public final AutoRoundTextView returnButton;

  public BasePopupSubscribeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView nativeButton, @NonNull ImageView publicImage,
      @NonNull AutoRoundTextView returnButton) {
    this.rootView = rootView;
    this.nativeButton = nativeButton;
    this.publicImage = publicImage;
    this.returnButton = returnButton;
  }

  /**
   * Returns the AutoRelativeLayout passed in, the layout that holds the buttons and image.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
