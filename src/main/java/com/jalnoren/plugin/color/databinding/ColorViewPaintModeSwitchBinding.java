package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;

/**
 * Binding for the paint mode switch, which holds two icon views.
 */
public final class ColorViewPaintModeSwitchBinding implements ViewBinding {
  @NonNull
  public final PaintModeSwitchView rootView;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  /**
   * firstIcon and secondIcon share a type, so their order alone decides which is which.
   */
  public ColorViewPaintModeSwitchBinding(PaintModeSwitchView rootView, AppCompatImageView firstIcon,
      AppCompatImageView secondIcon) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
