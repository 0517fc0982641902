/*
 * Binds the account_overseas_dialog_logout layout: an AutoRelativeLayout root holding a dialogRoot
 * container and two text views, tvBack and tvConfirm. The inflate overloads build the root from
 * the layout and pass it to bind. bind checks the three children in a fixed order and builds the
 * binding only if none is missing. The first absent id is logged through ErrorLogger and thrown as
 * a NullPointerException.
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
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogLogoutBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final AutoTextView tvBack;

  @NonNull
  public final AutoTextView tvConfirm;

  public AccountOverseasDialogLogoutBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull AutoTextView tvBack,
      @NonNull AutoTextView tvConfirm) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation; the separate addView call
    // does the attaching, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.account_overseas_dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogLogoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Order matters for the report: if both tvBack and tvConfirm are absent, the break happens at
    // tvBack and id names R.id.tvBack, never R.id.tvConfirm.
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.tvBack;
      AutoTextView tvBack = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      // As with the other lookups, the cast fails with ClassCastException if the view with this id
      // is not an AutoTextView.
      AutoTextView tvConfirm = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new AccountOverseasDialogLogoutBinding((AutoRelativeLayout) rootView, dialogRoot,
          tvBack, tvConfirm);
    }
    // The resource name looked up from id goes to ErrorLogger and then into the thrown exception,
    // so a missing child always ends bind with a NullPointerException rather than a null result.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
