/*
 * Wraps the account_overseas_dialog_bg layout, whose root is an AutoRoundShadowView and which has
 * no child views bound. The inflate overloads build the view from the layout, attach it to a
 * parent on request, and pass it to bind, which casts the root and wraps it.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.overseas.account.ui.R;

public final class AccountOverseasDialogBgBinding implements ViewBinding {
  @NonNull
  public final AutoRoundShadowView rootView;

  public AccountOverseasDialogBgBinding(@NonNull AutoRoundShadowView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRoundShadowView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params, and
    // addView runs only on request, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.account_overseas_dialog_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasDialogBgBinding bind(@NonNull View rootView) {
    // A null root is reported through ErrorLogger under the label rootView, and null is returned
    // to the caller in place of a binding.
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    return new AccountOverseasDialogBgBinding((AutoRoundShadowView) rootView);
  }
}
