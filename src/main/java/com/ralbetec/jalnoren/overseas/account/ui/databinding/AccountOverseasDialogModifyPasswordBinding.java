/*
 * Binds the account_overseas_dialog_modify_password layout: an AutoRelativeLayout root holding
 * four AccountEditTextView fields (etCode, etEmail, etPassword1, etPassword2), the tvBack,
 * tvConfirm, tvError and tvTopTip texts, a vClose view and a vErrorSpace spacer. inflate creates
 * the root and calls bind, which resolves eleven children by id in declaration order and stops at
 * the first missing one. The root is also exposed as layoutRoot, the same object as rootView. A
 * missing child is logged through ErrorLogger and then raised as a NullPointerException naming its
 * id.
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
import com.ralbetec.jalnoren.overseas.account.ui.widget.AccountEditTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogModifyPasswordBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  /**
   * dialogRoot here is an AutoRelativeLayout, while in the other dialog bindings it is an
   * AutoLinearLayout, so the cast in bind must match this layout's element type.
   */
  @NonNull
  public final AutoRelativeLayout dialogRoot;

  @NonNull
  public final AccountEditTextView etCode;

  @NonNull
  public final AccountEditTextView etEmail;

  @NonNull
  public final AccountEditTextView etPassword1;

  @NonNull
  public final AccountEditTextView etPassword2;

  /**
   * layoutRoot is filled with the root view itself in bind, not found by id, so it always refers
   * to the same view as rootView.
   */
  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final AutoTextView tvBack;

  @NonNull
  public final AutoTextView tvConfirm;

  @NonNull
  public final AutoTextView tvError;

  @NonNull
  public final AutoTextView tvTopTip;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vErrorSpace;

  /**
   * The constructor takes the views as given and checks nothing; only bind makes sure every view
   * was found before the constructor is called.
   */
  public AccountOverseasDialogModifyPasswordBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout dialogRoot, @NonNull AccountEditTextView etCode,
      @NonNull AccountEditTextView etEmail, @NonNull AccountEditTextView etPassword1,
      @NonNull AccountEditTextView etPassword2, @NonNull AutoRelativeLayout layoutRoot,
      @NonNull AutoTextView tvBack, @NonNull AutoTextView tvConfirm, @NonNull AutoTextView tvError,
      @NonNull AutoTextView tvTopTip, @NonNull View vClose, @NonNull View vErrorSpace) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.layoutRoot = layoutRoot;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvTopTip = tvTopTip;
    this.vClose = vClose;
    this.vErrorSpace = vErrorSpace;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent set layout params; addView then attaches
    // only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.account_overseas_dialog_modify_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogModifyPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // The first failing lookup decides the report: with dialogRoot, etCode and etEmail found but
    // etPassword1 absent, the block breaks with id at R.id.etPassword1, and the remaining ids are
    // never searched.
    missingId: {
      id = R.id.dialogRoot;
      // This cast and the ones below throw ClassCastException when the view with this id has
      // another type; that failure is separate from the null checks and is not reported through
      // ErrorLogger.
      AutoRelativeLayout dialogRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.etCode;
      AccountEditTextView etCode = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AccountEditTextView etEmail = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword1;
      AccountEditTextView etPassword1 = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etPassword1 == null) {
        break missingId;
      }

      id = R.id.etPassword2;
      AccountEditTextView etPassword2 = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etPassword2 == null) {
        break missingId;
      }

      // No lookup and no break happen at this step, so id still holds R.id.etPassword2 until the
      // next assignment overwrites it.
      AutoRelativeLayout layoutRoot = (AutoRelativeLayout) rootView;

      id = R.id.tvBack;
      AutoTextView tvBack = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AutoTextView tvConfirm = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvError;
      AutoTextView tvError = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      AutoTextView tvTopTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.vErrorSpace;
      View vErrorSpace = ViewBindings.findChildViewById(rootView, id);
      if (vErrorSpace == null) {
        break missingId;
      }

      // layoutRoot is passed both as the root and as the layoutRoot argument, so the two fields
      // share one view.
      return new AccountOverseasDialogModifyPasswordBinding(layoutRoot, dialogRoot, etCode, etEmail,
          etPassword1, etPassword2, layoutRoot, tvBack, tvConfirm, tvError, tvTopTip, vClose,
          vErrorSpace);
    }
    // getResourceName gives the id's package:type/entry name; it is logged and then thrown, so
    // bind returns only a fully populated binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
