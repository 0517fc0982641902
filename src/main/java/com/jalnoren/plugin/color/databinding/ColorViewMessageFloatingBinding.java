package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.color.ui.view.MessageFloatingView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for the floating message view: an icon, a rounded container and the message text.
 */
public final class ColorViewMessageFloatingBinding implements ViewBinding {
  @NonNull
  public final MessageFloatingView rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AutoRoundLinearLayout containerLayout;

  @NonNull
  public final AutoTextView messageText;

  /**
   * Views are stored unchecked and in order, so callers must supply non-null views matching each
   * parameter.
   */
  public ColorViewMessageFloatingBinding(MessageFloatingView rootView, AppCompatImageView iconView,
      AutoRoundLinearLayout containerLayout, AutoTextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
