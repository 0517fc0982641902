package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the views of one layout. Every field is final and set once by the constructor, so a
 * binding never changes which views it points at.
 */
public final class ColorItemMyCreationBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoFrameLayout frameLayout;

  @NonNull
  public final AutoRoundImageView roundImage;

  @NonNull
  public final KidsImageView image;

  @NonNull
  public final AutoLinearLayout linearLayout;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final AutoStrokeTextView strokeText;

  @NonNull
  public final LikeNumDumpTextView likeNumText;

  @NonNull
  public final AutoTextView textView;

  public ColorItemMyCreationBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoFrameLayout frameLayout, @NonNull AutoRoundImageView roundImage,
      @NonNull KidsImageView image, @NonNull AutoLinearLayout linearLayout,
      @NonNull ColorLoadingView loadingView, @NonNull AutoStrokeTextView strokeText,
      @NonNull LikeNumDumpTextView likeNumText, @NonNull AutoTextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.roundImage = roundImage;
    this.image = image;
    this.linearLayout = linearLayout;
    this.loadingView = loadingView;
    this.strokeText = strokeText;
    this.likeNumText = likeNumText;
    this.textView = textView;
  }

  /**
   * Hands back the root given to the constructor, typed as plain View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
