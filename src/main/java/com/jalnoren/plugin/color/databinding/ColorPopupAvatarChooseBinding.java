/*
 * Binds layout color_popup_avatar_choose. inflate builds it and passes the root to bind. bind
 * finds v_bg, sp_top, fl_close, iv_choose_avatar, rv_list and iv_done in that order, casts the
 * root to AutoConstraintLayout and constructs the binding. The first id not found produces a
 * NullPointerException carrying its resource name.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;

import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * The choose-avatar popup: close button, the chosen avatar large, the avatar grid and the done button.
 */
public final class ColorPopupAvatarChooseBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * vBg and spTop are plain View, found under v_bg and sp_top.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View spTop;

  @NonNull
  public final AutoFrameLayout flClose;

  @NonNull
  public final AutoRoundImageView ivChooseAvatar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ImageView ivDone;

  /**
   * vBg and spTop share the View type, so swapped arguments compile; pass them in field order.
   */
  public ColorPopupAvatarChooseBinding(@NonNull AutoConstraintLayout rootView, @NonNull View vBg, @NonNull View spTop, @NonNull AutoFrameLayout flClose, @NonNull AutoRoundImageView ivChooseAvatar, @NonNull RecyclerView rvList, @NonNull ImageView ivDone) {
    this.rootView = rootView;
    this.vBg = vBg;
    this.spTop = spTop;
    this.flClose = flClose;
    this.ivChooseAvatar = ivChooseAvatar;
    this.rvList = rvList;
    this.ivDone = ivDone;
  }

  /**
   * Returns the AutoConstraintLayout type rather than View, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false, the inflater only borrows parent for layout params; the root is attached below
    // if requested.
    View root = inflater.inflate(R.layout.color_popup_avatar_choose, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.sp_top;
      View spTop = ViewBindings.findChildViewById(rootView, id);
      if (spTop == null) {
        break missingId;
      }

      id = R.id.fl_close;
      AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_choose_avatar;
      AutoRoundImageView ivChooseAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseAvatar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.iv_done;
      // The done button is typed as ImageView, so any ImageView subclass matches.
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // ClassCastException results if the root is not an AutoConstraintLayout.
      return new ColorPopupAvatarChooseBinding((AutoConstraintLayout) rootView, vBg, spTop, flClose, ivChooseAvatar, rvList, ivDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
