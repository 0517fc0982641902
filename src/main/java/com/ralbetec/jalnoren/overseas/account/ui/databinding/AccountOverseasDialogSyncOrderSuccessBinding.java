/*
 * Gives typed access to the account_overseas_dialog_sync_order_success layout: its
 * AutoRelativeLayout root, a RecyclerView and three other children. inflate builds the tree and
 * calls bind. bind resolves the four children by id in order and fails with a logged
 * NullPointerException on the first one that is absent.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogSyncOrderSuccessBinding implements ViewBinding {
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout dialogRoot;

  /**
   * Only the view reference is held; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPurchased;

  @NonNull
  public final AutoTextView tvConfirm;

  @NonNull
  public final AutoTextView tvTitle;

  public AccountOverseasDialogSyncOrderSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout dialogRoot, @NonNull RecyclerView rvPurchased,
      @NonNull AutoTextView tvConfirm, @NonNull AutoTextView tvTitle) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.rvPurchased = rvPurchased;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderSuccessBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A parent given with attachToParent false supplies layout params only. With true, addView is
    // also called after inflation, so the root is already a child of parent when bind runs.
    View root = inflater.inflate(R.layout.account_overseas_dialog_sync_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderSuccessBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.dialogRoot;
      AutoRelativeLayout dialogRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.rvPurchased;
      // Found views are cast to RecyclerView, so a different class under this id throws
      // ClassCastException instead of the missing-view error.
      RecyclerView rvPurchased = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvPurchased == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AutoTextView tvConfirm = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found, and the root passed in becomes getRoot() after the cast.
      return new AccountOverseasDialogSyncOrderSuccessBinding((AutoRelativeLayout) rootView,
          dialogRoot, rvPurchased, tvConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // Thrown after the ErrorLogger call, so the failure is both recorded and passed on to whoever
    // called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
