/*
 * Holds the root layout, title, message and two buttons of a subscribe success popup. Instances
 * come only from the constructor, which takes views the caller has already found. getRoot returns
 * the relative layout root.
 */
package com.jalnoren.plugin.subscribe.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GpPopupSubscribeSuccessBinding implements ViewBinding {

  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView closeButton;

  @NonNull
  public final AutoRoundTextView confirmButton;

  @NonNull
  public final AutoTextView messageText;

  @NonNull
  public final AutoTextView titleText;

  /**
   * Arguments run root, title, confirm, message, close. confirmButton and closeButton share a
   * type, as do titleText and messageText, so swapping either pair compiles but binds the wrong
   * view.
   */
  public GpPopupSubscribeSuccessBinding(
      @NonNull AutoRelativeLayout rootView, @NonNull AutoTextView titleText,
      @NonNull AutoRoundTextView confirmButton,
      @NonNull AutoTextView messageText, @NonNull AutoRoundTextView closeButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
