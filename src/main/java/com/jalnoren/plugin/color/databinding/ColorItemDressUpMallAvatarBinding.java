package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.FitCircleImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Typed references for one mall avatar item: the root frame layout, the avatar image and the frame
 * image.
 */
public final class ColorItemDressUpMallAvatarBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final FitCircleImageView avatar;

  @NonNull
  public final AppCompatImageView frame;

  /**
   * The root must be the AutoFrameLayout that holds both child views.
   */
  public ColorItemDressUpMallAvatarBinding(@NonNull AutoFrameLayout root,
      @NonNull FitCircleImageView avatar, @NonNull AppCompatImageView frame) {
    this.root = root;
    this.avatar = avatar;
    this.frame = frame;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
