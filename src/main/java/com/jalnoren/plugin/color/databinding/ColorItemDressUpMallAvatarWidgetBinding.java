package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Typed references for one mall avatar widget item. Every field is final and is set only in the
 * constructor.
 */
public final class ColorItemDressUpMallAvatarWidgetBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View background;

  @NonNull
  public final AppCompatImageView frame;

  /**
   * frame and badge are both AppCompatImageView. Passing them in the wrong order compiles but
   * binds the wrong views.
   */
  public ColorItemDressUpMallAvatarWidgetBinding(@NonNull AutoFrameLayout root,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView frame,
      @NonNull AppCompatImageView badge, @NonNull View background) {
    this.root = root;
    this.avatar = avatar;
    this.frame = frame;
    this.badge = badge;
    this.background = background;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
