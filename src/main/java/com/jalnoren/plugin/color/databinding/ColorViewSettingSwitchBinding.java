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

  @NonNull
  public static ColorViewSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_view_setting_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewSettingSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switch_button;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ColorViewSettingSwitchBinding((ColorSettingSwitchView) rootView, switchButton, iconImage, titleText, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
