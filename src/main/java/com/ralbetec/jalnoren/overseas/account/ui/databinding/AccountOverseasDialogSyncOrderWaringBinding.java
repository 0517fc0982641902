/*
 * Holds typed references to the root and ten child views of the
 * account_overseas_dialog_sync_order_waring layout, including an SVGAImageView. Either inflate
 * overload produces the tree and passes it to bind. bind resolves the ten children by id in the
 * order the fields are declared and constructs the binding only when all are present. On the first
 * missing id it logs that id's resource name through ErrorLogger and throws, so later ids are
 * never checked.
 */
package com.ralbetec.jalnoren.overseas.account.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.overseas.account.ui.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AccountOverseasDialogSyncOrderWaringBinding implements ViewBinding {
  /**
   * Set from the view given to bind; getRoot returns this same reference.
   */
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout dialogRoot;

  @NonNull
  public final AutoLinearLayout layoutCheckBtnGroup;

  @NonNull
  public final AutoTextView tvCancel;

  @NonNull
  public final AutoTextView tvCheckBottomTip;

  @NonNull
  public final AutoTextView tvCheckTopTip;

  @NonNull
  public final AutoTextView tvLoadingTip;

  @NonNull
  public final AutoTextView tvSync;

  /**
   * vCheckIcon and vClose are kept as plain View, so bind accepts any view class for them.
   */
  @NonNull
  public final View vCheckIcon;

  @NonNull
  public final View vClose;

  /**
   * Typed as the svgaplayer SVGAImageView, and bind casts the found view to that class.
   */
  @NonNull
  public final SVGAImageView vLoading;

  /**
   * Fields are assigned as given, without checks; only bind ensures none is null.
   */
  public AccountOverseasDialogSyncOrderWaringBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout dialogRoot, @NonNull AutoLinearLayout layoutCheckBtnGroup,
      @NonNull AutoTextView tvCancel, @NonNull AutoTextView tvCheckBottomTip,
      @NonNull AutoTextView tvCheckTopTip, @NonNull AutoTextView tvLoadingTip,
      @NonNull AutoTextView tvSync, @NonNull View vCheckIcon, @NonNull View vClose,
      @NonNull SVGAImageView vLoading) {
    this.rootView = rootView;
    this.dialogRoot = dialogRoot;
    this.layoutCheckBtnGroup = layoutCheckBtnGroup;
    this.tvCancel = tvCancel;
    this.tvCheckBottomTip = tvCheckBottomTip;
    this.tvCheckTopTip = tvCheckTopTip;
    this.tvLoadingTip = tvLoadingTip;
    this.tvSync = tvSync;
    this.vCheckIcon = vCheckIcon;
    this.vClose = vClose;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderWaringBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverseasDialogSyncOrderWaringBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attachment happens on the next lines only when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.account_overseas_dialog_sync_order_waring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be an AutoRelativeLayout holding all ten ids. The check order matters only for
   * which id is reported when several are missing. For example, with both tvSync and vLoading
   * absent, the break at tvSync leaves id there and vLoading is never searched.
   */
  @NonNull
  public static AccountOverseasDialogSyncOrderWaringBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.dialogRoot;
      AutoLinearLayout dialogRoot = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.layoutCheckBtnGroup;
      AutoLinearLayout layoutCheckBtnGroup = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBtnGroup == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AutoTextView tvCancel = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCheckBottomTip;
      AutoTextView tvCheckBottomTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckBottomTip == null) {
        break missingId;
      }

      id = R.id.tvCheckTopTip;
      AutoTextView tvCheckTopTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTopTip == null) {
        break missingId;
      }

      id = R.id.tvLoadingTip;
      AutoTextView tvLoadingTip = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = R.id.tvSync;
      AutoTextView tvSync = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSync == null) {
        break missingId;
      }

      id = R.id.vCheckIcon;
      View vCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (vCheckIcon == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.vLoading;
      // A view with this id that is not an SVGAImageView fails the cast with ClassCastException
      // rather than reaching the missing-id path.
      SVGAImageView vLoading = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // Only reached after all ten lookups returned views.
      return new AccountOverseasDialogSyncOrderWaringBinding((AutoRelativeLayout) rootView,
          dialogRoot, layoutCheckBtnGroup, tvCancel, tvCheckBottomTip, tvCheckTopTip, tvLoadingTip,
          tvSync, vCheckIcon, vClose, vLoading);
    }
    // id still holds the value of the failed lookup, which is turned into a resource name for the
    // log entry and exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
