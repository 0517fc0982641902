package com.jalnoren.business.ad.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the views of one popup layout. Every field is set once and is non-null.
 */
public final class AdPopupRewardOwnCloseBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView confirmButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final AutoRoundTextView rewardButton;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoTextView messageText;

  /**
   * confirmButton and rewardButton share a type, and so do titleText and messageText. Swapping
   * either pair compiles but wires the wrong view.
   */
  public AdPopupRewardOwnCloseBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView confirmButton, @NonNull ImageView closeImage,
      @NonNull AutoRoundTextView rewardButton, @NonNull AutoTextView titleText,
      @NonNull AutoTextView messageText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeImage = closeImage;
    this.rewardButton = rewardButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
