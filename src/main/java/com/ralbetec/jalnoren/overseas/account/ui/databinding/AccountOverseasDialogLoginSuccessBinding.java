/*
 * Binds the account_overseas_dialog_login_success layout: an AutoRelativeLayout root with a
 * dialogRoot container, a tvConfirm AutoRoundTextView and a tvEmail text view. The inflate
 * overloads create the root and delegate to bind. bind finds the three children in order and
 * returns a binding only if all of them exist. Otherwise it logs the first missing id through
 * ErrorLogger and throws a NullPointerException.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogLoginSuccessBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  /**
   * tvConfirm is typed as AutoRoundTextView, unlike the AutoTextView tvEmail, so the view with
   * this id in the layout must be of that type or bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoRoundTextView tvConfirm;

  @NonNull
  public final AutoTextView tvEmail;

  public AccountOverseasDialogLoginSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull AutoRoundTextView tvConfirm,
      @NonNull AutoTextView tvEmail) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.tvConfirm = tvConfirm;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogLoginSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogLoginSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the separate addView call; the inflater never attaches the view
    // itself, so attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.account_overseas_dialog_login_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogLoginSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups go dialogRoot, tvConfirm, tvEmail; with dialogRoot present and tvConfirm missing,
    // the break leaves id at R.id.tvConfirm, and tvEmail is never searched.
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AutoRoundTextView tvConfirm = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AutoTextView tvEmail = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is an AutoRelativeLayout; any other type
      // throws ClassCastException here.
      return new AccountOverseasDialogLoginSuccessBinding((AutoRelativeLayout) rootView, dialogRoot,
          tvConfirm, tvEmail);
    }
    // The id is turned into its package:type/entry resource name, which is then reported to
    // ErrorLogger and used as the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
