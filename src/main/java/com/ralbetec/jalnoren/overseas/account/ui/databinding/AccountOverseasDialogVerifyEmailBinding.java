/*
 * Wraps the inflated verify-email dialog layout and keeps direct references to six of its child
 * views. Both inflate variants load the layout and pass its top view to bind. bind looks up every
 * child in a fixed order and builds the binding only when all of them are found. A caller that
 * already holds the view can call bind directly. A missing child is reported and turned into an
 * exception, so no field is ever left null.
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

public final class AccountOverseasDialogVerifyEmailBinding implements ViewBinding {
  /**
   * The layout's top view, which is also what getRoot returns; it is the same object that was
   * passed to bind, cast to AutoRelativeLayout.
   */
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
   * Stores the views exactly as given, without checking them; only bind guarantees that none of
   * them is null.
   */
  public AccountOverseasDialogVerifyEmailBinding(@NonNull AutoRelativeLayout rootView,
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
  public static AccountOverseasDialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own top view rather than the parent,
    // which bind needs as its search root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.account_overseas_dialog_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogVerifyEmailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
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

      // The cast requires the layout's top view to be an AutoRelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new AccountOverseasDialogVerifyEmailBinding((AutoRelativeLayout) rootView, dialogRoot,
          tvContinue, tvDesc, tvNoEmail, tvTitle, vClose);
    }
    // Turns the numeric ID into its package:type/entry name; if tvDesc and vClose were both
    // absent, the lookups stop at tvDesc, so only tvDesc is named.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
