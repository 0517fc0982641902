package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the views of one followed-user cell. Every field is final and is set only in
 * the constructor.
 */
public final class ColorItemMainCommunityFollowUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView avatar;

  @NonNull
  public final AutoRoundImageView badge;

  @NonNull
  public final AutoTextView name;

  /**
   * avatar and badge are both AutoRoundImageView, so their argument order must be kept.
   */
  public ColorItemMainCommunityFollowUserBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView avatar, @NonNull AutoRoundImageView badge,
      @NonNull AutoTextView name) {
    this.root = root;
    this.avatar = avatar;
    this.badge = badge;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
