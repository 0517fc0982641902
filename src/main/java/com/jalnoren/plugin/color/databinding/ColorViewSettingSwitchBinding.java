package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.SwitchButton;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingSwitchView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for a settings switch row. Only the root, switch and divider are kept as fields.
 */
public final class ColorViewSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final ColorSettingSwitchView rootView;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final View dividerView;

  /**
   * The argument order must follow the parameter list. The stored views are assigned without any
   * null check.
   */
  public ColorViewSettingSwitchBinding(ColorSettingSwitchView rootView, SwitchButton switchButton,
      AppCompatImageView iconImage, AutoTextView titleText, View dividerView) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.dividerView = dividerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
