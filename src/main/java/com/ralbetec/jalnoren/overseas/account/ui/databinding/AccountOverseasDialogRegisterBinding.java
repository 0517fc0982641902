/*
 * Holds typed references to the views of the account_overseas_dialog_register layout so callers
 * can reach them without their own lookups. Either inflate overload turns the layout into a view
 * tree and passes its root to bind. bind resolves sixteen child views by id, reuses the root
 * itself as layoutRoot, and hands everything to the constructor. bind can also be called on a root
 * that is already inflated. Every reference is final and set once, and a missing child makes bind
 * log the resource name and throw rather than return a partial object.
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
import com.ralbetec.jalnoren.overseas.account.ui.widget.AccountEditTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogRegisterBinding implements ViewBinding {
  /**
   * The inflated root, which getRoot returns; layoutRoot refers to the same object.
   */
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout dialogContent;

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

  @NonNull
  public final AutoRelativeLayout layoutCheckBox;

  @NonNull
  public final AutoRelativeLayout layoutCheckBoxRoot;

  /**
   * Not looked up by id: bind casts the root view itself, so this is the same object as rootView.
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
  public final AutoTextView tvLoginTip;

  @NonNull
  public final AutoTextView tvTopTip;

  @NonNull
  public final View vCheck;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vErrorSpace;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees each
   * one was found.
   */
  public AccountOverseasDialogRegisterBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout dialogContent, @NonNull AutoRelativeLayout dialogRoot,
      @NonNull AccountEditTextView etCode, @NonNull AccountEditTextView etEmail,
      @NonNull AccountEditTextView etPassword1, @NonNull AccountEditTextView etPassword2,
      @NonNull AutoRelativeLayout layoutCheckBox, @NonNull AutoRelativeLayout layoutCheckBoxRoot,
      @NonNull AutoRelativeLayout layoutRoot, @NonNull AutoTextView tvBack,
      @NonNull AutoTextView tvConfirm, @NonNull AutoTextView tvError,
      @NonNull AutoTextView tvLoginTip, @NonNull AutoTextView tvTopTip, @NonNull View vCheck,
      @NonNull View vClose, @NonNull View vErrorSpace) {
    this.rootView = rootView;
    this.dialogContent = dialogContent;
    this.dialogRoot = dialogRoot;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPassword1 = etPassword1;
    this.etPassword2 = etPassword2;
    this.layoutCheckBox = layoutCheckBox;
    this.layoutCheckBoxRoot = layoutCheckBoxRoot;
    this.layoutRoot = layoutRoot;
    this.tvBack = tvBack;
    this.tvConfirm = tvConfirm;
    this.tvError = tvError;
    this.tvLoginTip = tvLoginTip;
    this.tvTopTip = tvTopTip;
    this.vCheck = vCheck;
    this.vClose = vClose;
    this.vErrorSpace = vErrorSpace;
  }

  /**
   * Returned as AutoRelativeLayout rather than View because bind casts the root to that type
   * before constructing the binding.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it somewhere itself.
   */
  @NonNull
  public static AccountOverseasDialogRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added afterwards by hand, so the
   * binding's root is the inflated view, not the parent. A non-null parent still lets the inflater
   * build layout params for the root. Passing true with a null parent fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static AccountOverseasDialogRegisterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_overseas_dialog_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be an AutoRelativeLayout that contains every listed id. A found view of a
   * different class fails its cast with a ClassCastException. Lookups run in field order and stop
   * at the first absent id, so only that id is reported even if several are missing.
   */
  @NonNull
  public static AccountOverseasDialogRegisterBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.dialogContent;
      AutoRelativeLayout dialogContent = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogRoot;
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

      id = R.id.layoutCheckBox;
      AutoRelativeLayout layoutCheckBox = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBox == null) {
        break missingId;
      }

      id = R.id.layoutCheckBoxRoot;
      AutoRelativeLayout layoutCheckBoxRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBoxRoot == null) {
        break missingId;
      }

      // The root is cast here rather than looked up because it is the container being searched. A
      // root that is not an AutoRelativeLayout throws ClassCastException at this point, before the
      // remaining lookups run.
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

      id = R.id.tvLoginTip;
      AutoTextView tvLoginTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      AutoTextView tvTopTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.vCheck;
      View vCheck = ViewBindings.findChildViewById(rootView, id);
      if (vCheck == null) {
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

      // Reached only when all sixteen lookups succeeded; the root is passed twice, once as
      // rootView and once as layoutRoot.
      return new AccountOverseasDialogRegisterBinding((AutoRelativeLayout) rootView, dialogContent,
          dialogRoot, etCode, etEmail, etPassword1, etPassword2, layoutCheckBox, layoutCheckBoxRoot,
          layoutRoot, tvBack, tvConfirm, tvError, tvLoginTip, tvTopTip, vCheck, vClose,
          vErrorSpace);
    }
    // This runs only after a break, so id holds the first lookup that returned null;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    // The same message is logged through ErrorLogger and then thrown, so binding fails at once and
    // callers never receive a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
