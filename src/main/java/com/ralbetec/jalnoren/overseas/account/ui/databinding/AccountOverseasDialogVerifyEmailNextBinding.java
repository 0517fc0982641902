/*
 * Binds the follow-up verify-email dialog layout, exposing the same six child fields as the first
 * verify-email binding but loading a separate layout resource. Inflating loads that layout and
 * calls bind, which resolves each child by ID in a fixed order. The binding is created only when
 * every lookup succeeds. Because the R.id values are shared, this layout must declare the same
 * IDs.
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

public final class AccountOverseasDialogVerifyEmailNextBinding implements ViewBinding {
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final AutoRoundTextView tvContinue;

  @NonNull
  public final AutoTextView tvDesc;

  @NonNull
  public final AutoTextView tvNoEmail;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View vClose;

  /**
   * Assigns the fields directly; callers that build the binding this way bypass the lookups in
   * bind.
   */
  public AccountOverseasDialogVerifyEmailNextBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull AutoRoundTextView tvContinue,
      @NonNull AutoTextView tvDesc, @NonNull AutoTextView tvNoEmail,
      @NonNull AutoTextView tvTitle, @NonNull View vClose) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.tvContinue = tvContinue;
    this.tvDesc = tvDesc;
    this.tvNoEmail = tvNoEmail;
    this.tvTitle = tvTitle;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogVerifyEmailNextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A shortcut for standalone use: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogVerifyEmailNextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root itself; when attachToParent
    // is true, the root is added afterwards, before bind runs.
    View root = inflater.inflate(R.layout.account_overseas_dialog_verify_email_next, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogVerifyEmailNextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Every successful lookup falls through to the constructor call; a null result jumps past it
    // to the error path with id still set to the failing view's ID.
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      AutoRoundTextView tvContinue = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AutoTextView tvDesc = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvNoEmail;
      AutoTextView tvNoEmail = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoEmail == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new AccountOverseasDialogVerifyEmailNextBinding((AutoRelativeLayout) rootView,
          dialogRoot, tvContinue, tvDesc, tvNoEmail, tvTitle, vClose);
    }
    // For example, if tvNoEmail is the first view not found, id holds R.id.tvNoEmail here and its
    // resource name goes into both the report and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
