package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Row with an avatar, two text views and a divider. The divider is typed as plain View.
 */
public final class ColorItemSearchUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AutoTextView nameText;

  @NonNull
  public final AutoTextView descText;

  @NonNull
  public final View divider;

  /**
   * Each argument lands in the same-named field. No null checks run here, whatever the annotations
   * say.
   */
  public ColorItemSearchUserBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AutoTextView nameText, @NonNull AutoTextView descText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.descText = descText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
