package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the views of one follow message row. Every field is final and is set only in
 * the constructor.
 */
public final class ColorItemMessageFollowBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoTextView name;

  @NonNull
  public final AutoTextView subtitle;

  /**
   * name and subtitle are both AutoTextView, so passing them in the wrong order compiles but swaps
   * the texts.
   */
  public ColorItemMessageFollowBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView avatar, @NonNull AutoTextView name,
      @NonNull AutoTextView subtitle, @NonNull View divider) {
    this.root = root;
    this.avatar = avatar;
    this.name = name;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
