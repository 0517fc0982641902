package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.AutoStroke3TextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the subscription info row in settings, with a title, stroked text and divider.
 */
public final class ColorViewSettingSubsInfoBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoStroke3TextView strokeText;

  @NonNull
  public final View dividerView;

  /**
   * titleText and strokeText are different types, so they cannot be swapped. The views are still
   * not null-checked.
   */
  public ColorViewSettingSubsInfoBinding(AutoConstraintLayout rootView, AutoTextView titleText,
      AutoStroke3TextView strokeText, View dividerView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.strokeText = strokeText;
    this.dividerView = dividerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
