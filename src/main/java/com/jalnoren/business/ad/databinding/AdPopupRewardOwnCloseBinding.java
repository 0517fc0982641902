/*
 * Holds typed references to a dialog's views under a relative-layout root: two rounded text views,
 * a close image and two plain text views. Every field is final and is set only by the constructor,
 * and getRoot returns rootView. Nothing here inflates a layout or looks up ids, so a caller builds
 * it from views it has already found.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AdPopupRewardOwnCloseBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRoundTextView cancelTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRoundTextView confirmTv;

  @NonNull
  public final AutoTextView contentTv;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * cancelTv and confirmTv share a type, and so do contentTv and titleTv. Swapping
   * either pair compiles but wires the wrong view.
   */
  public AdPopupRewardOwnCloseBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundTextView cancelTv, @NonNull ImageView closeIv,
      @NonNull AutoRoundTextView confirmTv, @NonNull AutoTextView contentTv,
      @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.closeIv = closeIv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root given at construction, so attaching it to a parent brings along every view
    // held here.
    return rootView;
  }

}
