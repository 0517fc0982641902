/*
 * Binds the paint mode switch layout. inflate creates a detached root, adds it to parent when
 * asked and calls bind. bind finds the background and the switch button images and casts the root
 * to PaintModeSwitchView. A missing child stops binding with an exception naming its id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.color.ui.view.PaintModeSwitchView;

public final class ColorViewPaintModeSwitchBinding implements ViewBinding {
  @NonNull
  public final PaintModeSwitchView rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBtnSwitch;

  /**
   * ivBg and ivBtnSwitch share a type, so their order alone decides which is which.
   */
  public ColorViewPaintModeSwitchBinding(PaintModeSwitchView rootView, AppCompatImageView ivBg,
      AppCompatImageView ivBtnSwitch) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBtnSwitch = ivBtnSwitch;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Calls the full form with a null parent and no attach.
   */
  @NonNull
  public static ColorViewPaintModeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewPaintModeSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps parent from becoming the returned view, so bind gets the switch root; attaching
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.color_view_paint_mode_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewPaintModeSwitchBinding bind(@NonNull View rootView) {
    int id;
    // iv_bg is checked before iv_btn_switch, and id holds whichever one the break stopped on.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_btn_switch;
      AppCompatImageView ivBtnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnSwitch == null) {
        break missingId;
      }

      // Built only after both images were found.
      return new ColorViewPaintModeSwitchBinding((PaintModeSwitchView) rootView, ivBg, ivBtnSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
