/*
 * Binds the account_overseas_dialog_sync_order_error_vip layout to an object holding its root and
 * five child views. inflate produces the tree and delegates to bind. bind looks up each child by
 * id, stops at the first one absent, and constructs the binding only after every lookup succeeds.
 * A returned binding therefore never holds a null view.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogSyncOrderErrorVipBinding implements ViewBinding {
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final AutoTextView tvConfirm;

  @NonNull
  public final AutoTextView tvDes;

  @NonNull
  public final AutoTextView tvTitle;

  /**
   * Held as a plain View, so any view class under this id is accepted without a cast.
   */
  @NonNull
  public final View vTip;

  /**
   * Assigns fields directly and does not check whether the views come from the same tree.
   */
  public AccountOverseasDialogSyncOrderErrorVipBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull AutoTextView tvConfirm,
      @NonNull AutoTextView tvDes, @NonNull AutoTextView tvTitle, @NonNull View vTip) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.vTip = vTip;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderErrorVipBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller must add getRoot() to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderErrorVipBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand only when attachToParent is true; parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.account_overseas_dialog_sync_order_error_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderErrorVipBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AutoTextView tvConfirm = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AutoTextView tvDes = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTip;
      View vTip = ViewBindings.findChildViewById(rootView, id);
      if (vTip == null) {
        break missingId;
      }

      // The root cast to AutoRelativeLayout happens only after all lookups succeed, so a wrong
      // root type surfaces here as ClassCastException.
      return new AccountOverseasDialogSyncOrderErrorVipBinding((AutoRelativeLayout) rootView,
          dialogRoot, tvConfirm, tvDes, tvTitle, vTip);
    }
    // If only vTip is absent, the four earlier lookups succeed, id is left at R.id.vTip, and that
    // entry's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
