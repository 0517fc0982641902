/*
 * Binds the account_overseas_dialog_login layout, an AutoRelativeLayout root with the fields
 * etEmail and etPassword, the layoutCheckBoxRoot and layoutThirdLogin containers, the tvError text
 * and its vErrorSpace spacer, several labels and a vClose view. inflate creates the root and calls
 * bind. bind resolves fourteen children by id in declaration order and stops at the first one that
 * is absent. The root is exposed twice, as rootView and as layoutRoot, which hold the same view
 * object. A missing child is logged through ErrorLogger and raised as a NullPointerException that
 * names its id.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.ralbetec.jalnoren.overseas.account.ui.widget.AccountEditTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogLoginBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout dialogContent;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final AccountEditTextView etEmail;

  @NonNull
  public final AccountEditTextView etPassword;

  @NonNull
  public final AutoRelativeLayout layoutCheckBoxRoot;

  /**
   * layoutRoot is never looked up by id; bind fills it with the root view itself, so layoutRoot ==
   * rootView always holds.
   */
  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final AutoLinearLayout layoutThirdLogin;

  @NonNull
  public final AutoTextView tvError;

  @NonNull
  public final AutoTextView tvForgetPassword;

  @NonNull
  public final AutoTextView tvLogin;

  @NonNull
  public final AutoTextView tvLoginTip;

  @NonNull
  public final AutoTextView tvThirdLoginTip;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vErrorSpace;

  @NonNull
  public final ImageView vThirdLoginIcon;

  /**
   * The constructor stores the views as given without checking them; bind is the path that makes
   * sure each one was found.
   */
  public AccountOverseasDialogLoginBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout dialogContent, @NonNull AutoLinearLayout dialogRoot,
      @NonNull AccountEditTextView etEmail, @NonNull AccountEditTextView etPassword,
      @NonNull AutoRelativeLayout layoutCheckBoxRoot, @NonNull AutoRelativeLayout layoutRoot,
      @NonNull AutoLinearLayout layoutThirdLogin, @NonNull AutoTextView tvError,
      @NonNull AutoTextView tvForgetPassword, @NonNull AutoTextView tvLogin,
      @NonNull AutoTextView tvLoginTip, @NonNull AutoTextView tvThirdLoginTip, @NonNull View vClose,
      @NonNull View vErrorSpace, @NonNull ImageView vThirdLoginIcon) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogRoot = dialogRoot;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.layoutCheckBoxRoot = layoutCheckBoxRoot;
    this.layoutRoot = layoutRoot;
    this.layoutThirdLogin = layoutThirdLogin;
    this.tvError = tvError;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvLoginTip = tvLoginTip;
    this.tvThirdLoginTip = tvThirdLoginTip;
    this.vClose = vClose;
    this.vErrorSpace = vErrorSpace;
    this.vThirdLoginIcon = vThirdLoginIcon;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so a non-null parent only shapes its layout params;
    // it is added to the parent afterwards only when attachToParent is true, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.account_overseas_dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups run in a fixed order and the first failure wins: if dialogContent and dialogRoot are
    // found but etEmail is absent, the block breaks with id equal to R.id.etEmail, and the later
    // ids are never searched.
    missingId: {
      id = R.id.dialogContent;
      // Each cast throws ClassCastException if the view with this id in the layout has a different
      // type, which is separate from the null check that follows.
      AutoRelativeLayout dialogContent = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AccountEditTextView etEmail = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AccountEditTextView etPassword = (AccountEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.layoutCheckBoxRoot;
      AutoRelativeLayout layoutCheckBoxRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBoxRoot == null) {
        break missingId;
      }

      // This step has no lookup and cannot fail, so id keeps the value from layoutCheckBoxRoot,
      // and no break follows before id is overwritten.
      AutoRelativeLayout layoutRoot = (AutoRelativeLayout) rootView;

      id = R.id.layoutThirdLogin;
      AutoLinearLayout layoutThirdLogin = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdLogin == null) {
        break missingId;
      }

      id = R.id.tvError;
      AutoTextView tvError = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      AutoTextView tvForgetPassword = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      AutoTextView tvLogin = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginTip;
      AutoTextView tvLoginTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvThirdLoginTip;
      AutoTextView tvThirdLoginTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLoginTip == null) {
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

      id = R.id.vThirdLoginIcon;
      // vThirdLoginIcon is the only binding typed as a plain ImageView, so the view with this id
      // must be an ImageView or a subclass.
      ImageView vThirdLoginIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vThirdLoginIcon == null) {
        break missingId;
      }

      // layoutRoot is passed both as the root and as the layoutRoot field, so both fields refer to
      // the one root view.
      return new AccountOverseasDialogLoginBinding(layoutRoot, dialogContent, dialogRoot, etEmail,
          etPassword, layoutCheckBoxRoot, layoutRoot, layoutThirdLogin, tvError, tvForgetPassword,
          tvLogin, tvLoginTip, tvThirdLoginTip, vClose, vErrorSpace, vThirdLoginIcon);
    }
    // The name is logged first and the exception is thrown after it, so this path never returns a
    // binding; the caller sees a NullPointerException that carries the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
