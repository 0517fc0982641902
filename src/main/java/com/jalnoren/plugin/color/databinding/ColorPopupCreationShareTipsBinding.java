/*
 * Binds layout color_popup_creation_share_tips. inflate builds it and calls bind, which finds
 * iv_close, ll_share and v_bg in that order, casts the root to AutoConstraintLayout and constructs
 * the binding. The first absent id ends in a NullPointerException with its resource name.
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

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Root with a close icon, a share layout and vBg. vBg is a plain View, so only View
 * methods apply without a cast.
 */
public final class ColorPopupCreationShareTipsBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AutoLinearLayout llShare;

  @NonNull
  public final View vBg;

  /**
   * All three child parameters differ in type, so the compiler rejects arguments in the wrong
   * order.
   */
  public ColorPopupCreationShareTipsBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AutoLinearLayout llShare,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llShare = llShare;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupCreationShareTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupCreationShareTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent gives layout params only; attachment waits for the addView below.
    View root = inflater.inflate(R.layout.color_popup_creation_share_tips, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupCreationShareTipsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error lines can name the failing view.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_share;
      AutoLinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // Any widget under v_bg satisfies this lookup because the type is View.
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is another type.
      return new ColorPopupCreationShareTipsBinding((AutoConstraintLayout) rootView, ivClose, llShare, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
