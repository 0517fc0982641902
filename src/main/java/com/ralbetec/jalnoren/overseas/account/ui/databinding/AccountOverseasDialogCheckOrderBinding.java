/*
 * Binds the account_overseas_dialog_check_order layout: an AutoRelativeLayout root holding a
 * dialogRoot container and a vClose view. The inflate overloads create the root from the layout
 * and hand it to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when every lookup succeeds. The first missing id is logged through ErrorLogger and
 * then thrown as a NullPointerException.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AccountOverseasDialogCheckOrderBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final View vClose;

  public AccountOverseasDialogCheckOrderBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull View vClose) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogCheckOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogCheckOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the parent's layout params while
    // attaching only when asked; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_overseas_dialog_check_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogCheckOrderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // A break leaves this block with id still set to the failed lookup; for example, if dialogRoot
    // is found but vClose is not, id ends at R.id.vClose.
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      return new AccountOverseasDialogCheckOrderBinding((AutoRelativeLayout) rootView, dialogRoot,
          vClose);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, used for both
    // the log line and the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
