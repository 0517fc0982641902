/*
 * Binds the no-network popup: inflate builds the world_popup_no_net tree, and bind finds five
 * children by id, stores them with the root in final fields and returns the holder. The first
 * absent child ends binding with a logged exception instead, so every field of a returned holder
 * refers to a found view.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupNoNetBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AutoRoundTextView offlineTv;

  /**
   * Unlike the game loading popup, popupLayout here is a child found by id, not the root itself.
   */
  @NonNull
  public final AutoRelativeLayout popupLayout;

  @NonNull
  public final AutoRoundTextView settingTv;

  @NonNull
  public final AutoTextView tv;

  public WorldPopupNoNetBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull AutoRoundTextView offlineTv, @NonNull AutoRelativeLayout popupLayout,
      @NonNull AutoRoundTextView settingTv, @NonNull AutoTextView tv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.offlineTv = offlineTv;
    this.popupLayout = popupLayout;
    this.settingTv = settingTv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's XML layout attributes are not applied to any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout attributes fit it; the root is attached by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.world_popup_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldPopupNoNetBinding bind(@NonNull View rootView) {
    // Holds the id last looked up; its value after the block names the child that was missing.
    int id;
    // Order is close, offline, popup layout, setting, tv. A failed root cast comes only after all
    // five are found, and it surfaces as a ClassCastException rather than the logged error.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.offline_tv;
      AutoRoundTextView offlineTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (offlineTv == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      AutoRelativeLayout popupLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      AutoRoundTextView settingTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.tv;
      AutoTextView tv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new WorldPopupNoNetBinding((AutoRelativeLayout) rootView, closeIv, offlineTv,
          popupLayout, settingTv, tv);
    }
    // Logs the first missing view's resource name and throws.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
