/*
 * Binds the layout R.layout.pc_view_setting_remove_ad, whose root holds a single required child,
 * the image found by iv_switch. inflate creates the tree and hands its root to bind. bind looks up
 * that child, casts the root, and builds the binding, or throws naming the missing id.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;

/**
 * <b>描述：</b>去除广告
 * <p>
 */
public final class PcViewSettingRemoveAdBinding implements ViewBinding {
  @NonNull
  private final AutoRoundLinearLayout rootView;

  /**
   * Child image found by iv_switch; the same id name is also looked up in
   * PcViewTimeControlBinding, but each binding searches only its own tree.
   */
  @NonNull
  public final ImageView switchIcon;

  private PcViewSettingRemoveAdBinding(@NonNull AutoRoundLinearLayout rootView,
      @NonNull ImageView switchIcon) {
    this.rootView = rootView;
    this.switchIcon = switchIcon;
  }

  @Override
  @NonNull
  public AutoRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcViewSettingRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcViewSettingRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself for bind, with layout params taken from
    // parent; attaching by hand below needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_view_setting_remove_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcViewSettingRemoveAdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Only one lookup runs, so on failure id always holds R.id.iv_switch.
    missingId: {
      id = R.id.iv_switch;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      // The root itself must be an AutoRoundLinearLayout, or the cast throws ClassCastException
      // after the child was found.
      return new PcViewSettingRemoveAdBinding((AutoRoundLinearLayout) rootView, switchIcon);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
