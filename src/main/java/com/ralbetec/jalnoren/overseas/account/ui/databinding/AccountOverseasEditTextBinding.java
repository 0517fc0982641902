/*
 * Binds the account edit-text layout, giving typed access to the input field, three container
 * layouts, the send-code label and three plain views. Either inflate method loads the layout and
 * passes its top view to bind. bind fetches the eight children in declaration order and builds the
 * binding only if all exist. Otherwise it reports and throws using the name of the first missing
 * ID.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasEditTextBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; it is a separate view from layoutRoot, which
   * bind finds among the children of this view.
   */
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etInput;

  @NonNull
  public final AutoRoundRelativeLayout layoutEmailTip;

  @NonNull
  public final AutoRelativeLayout layoutExtra;

  @NonNull
  public final AutoRelativeLayout layoutRoot;

  @NonNull
  public final AutoTextView tvSendCode;

  @NonNull
  public final View vClean;

  @NonNull
  public final View vEye;

  @NonNull
  public final View vIcon;

  /**
   * Takes all nine views already resolved and stores them without checks; bind is the normal way
   * in.
   */
  public AccountOverseasEditTextBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etInput, @NonNull AutoRoundRelativeLayout layoutEmailTip,
      @NonNull AutoRelativeLayout layoutExtra, @NonNull AutoRelativeLayout layoutRoot,
      @NonNull AutoTextView tvSendCode, @NonNull View vClean, @NonNull View vEye,
      @NonNull View vIcon) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.layoutEmailTip = layoutEmailTip;
    this.layoutExtra = layoutExtra;
    this.layoutRoot = layoutRoot;
    this.tvSendCode = tvSendCode;
    this.vClean = vClean;
    this.vEye = vEye;
    this.vIcon = vIcon;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back; attaching is done by
    // hand below, so bind always receives that root and never the parent.
    View root = inflater.inflate(R.layout.account_overseas_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverseasEditTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The lookups run in a fixed order: etInput, layoutEmailTip, layoutExtra, layoutRoot,
    // tvSendCode, vClean, vEye, vIcon. The first null breaks out with id still holding that view's
    // ID.
    missingId: {
      id = R.id.etInput;
      AutoEditText etInput = (AutoEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layoutEmailTip;
      AutoRoundRelativeLayout layoutEmailTip = (AutoRoundRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmailTip == null) {
        break missingId;
      }

      id = R.id.layoutExtra;
      AutoRelativeLayout layoutExtra = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      // The search starts below rootView, so this finds an inner view with the layoutRoot ID, not
      // the top view itself.
      AutoRelativeLayout layoutRoot = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      AutoTextView tvSendCode = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.vClean;
      View vClean = ViewBindings.findChildViewById(rootView, id);
      if (vClean == null) {
        break missingId;
      }

      id = R.id.vEye;
      View vEye = ViewBindings.findChildViewById(rootView, id);
      if (vEye == null) {
        break missingId;
      }

      id = R.id.vIcon;
      View vIcon = ViewBindings.findChildViewById(rootView, id);
      if (vIcon == null) {
        break missingId;
      }

      // All eight children were found; the cast requires the top view to be an AutoRelativeLayout,
      // otherwise it throws ClassCastException.
      return new AccountOverseasEditTextBinding((AutoRelativeLayout) rootView, etInput,
          layoutEmailTip, layoutExtra, layoutRoot, tvSendCode, vClean, vEye, vIcon);
    }
    // For example, if only vEye is missing, the earlier six lookups pass and id is R.id.vEye, so
    // the message names vEye's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message goes to ErrorLogger.report before the throw, so the report is made even if a
    // caller catches the exception.
    ErrorLogger.report("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
