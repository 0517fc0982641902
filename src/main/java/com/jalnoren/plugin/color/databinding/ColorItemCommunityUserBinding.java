package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the views of one community user row. Every field is final and is set only in
 * the constructor.
 */
public final class ColorItemCommunityUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AutoTextView name;

  @NonNull
  public final AutoTextView subtitle;

  @NonNull
  public final View divider;

  /**
   * Arguments are matched by position. name and subtitle share a type, so swapping them compiles
   * but binds the wrong text views.
   */
  public ColorItemCommunityUserBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView avatar, @NonNull AppCompatImageView icon,
      @NonNull AutoTextView name, @NonNull AutoTextView subtitle, @NonNull View divider) {
    this.root = root;
    this.avatar = avatar;
    this.icon = icon;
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
