/*
 * Binds a settings switch row by inflating its layout directly into a ColorSettingSwitchView
 * parent and then binding that parent. bind finds the switch button, the icon, the title and the
 * view v_line, and casts its argument to ColorSettingSwitchView. It builds the binding only when
 * all four exist.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.SwitchButton;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingSwitchView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_view_setting_switch.xml: the views its screen code reads.
 */
public final class ColorViewSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final ColorSettingSwitchView rootView;

  @NonNull
  public final SwitchButton btnSwitch;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * Public and unchecked, so code calling it directly bypasses the lookups bind performs.
   */
  public ColorViewSettingSwitchBinding(@NonNull ColorSettingSwitchView rootView, @NonNull SwitchButton btnSwitch, @NonNull AppCompatImageView ivIcon, @NonNull AutoTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ColorSettingSwitchView getRoot() {
    return rootView;
  }

  /**
   * parent serves as both inflate target and binding root, so it is null-checked first and must be
   * a ColorSettingSwitchView for the cast in bind.
   */
  @NonNull
  public static ColorViewSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children are found
    // under parent.
    inflater.inflate(R.layout.color_view_setting_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewSettingSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_switch, iv_icon, tv_title, v_line, and the first null breaks out with id
    // still on that view.
    missingId: {
      id = R.id.btn_switch;
      SwitchButton btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ColorViewSettingSwitchBinding((ColorSettingSwitchView) rootView, btnSwitch, ivIcon, tvTitle, vLine);
    }
    // Names the missing view by resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
