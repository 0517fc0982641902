/*
 * Binds the parent center screen. inflate loads the activity layout, and bind resolves eleven
 * children (two FrameLayouts, two ImageViews, five BBRadioButtons, a RadioGroup and an inner
 * AutoRelativeLayout) and passes them with the root to the constructor. The root is stored twice:
 * as rootView behind getRoot, and as the public rootLayout. Lookups follow a fixed order, and the
 * first absent id aborts with a NullPointerException that names it, so no partial binding is ever
 * returned.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.jalnoren.plugin.worldparentcenter.widget.BBRadioButton;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcParentcenterActivityBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * flFragment and rightFragment are plain FrameLayouts that the binding only exposes. Whatever is
   * placed inside them is added by other code.
   */
  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView rateFloatingIv;

  @NonNull
  public final BBRadioButton rbAccount;

  @NonNull
  public final BBRadioButton rbContact;

  @NonNull
  public final BBRadioButton rbRate;

  @NonNull
  public final BBRadioButton rbSetting;

  @NonNull
  public final BBRadioButton rbSpace;

  /**
   * The RadioGroup is resolved by its own id, just like the buttons. The binding does not check
   * how the five buttons relate to it in the view tree.
   */
  @NonNull
  public final RadioGroup rgLeft;

  @NonNull
  public final FrameLayout rightFragment;

  @NonNull
  public final AutoRelativeLayout rlTop;

  /**
   * rootLayout refers to the same object as rootView, so changes made through either field affect
   * the one root view.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  private PcParentcenterActivityBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull FrameLayout flFragment, @NonNull ImageView ivBack, @NonNull ImageView rateFloatingIv,
      @NonNull BBRadioButton rbAccount, @NonNull BBRadioButton rbContact,
      @NonNull BBRadioButton rbRate, @NonNull BBRadioButton rbSetting,
      @NonNull BBRadioButton rbSpace, @NonNull RadioGroup rgLeft,
      @NonNull FrameLayout rightFragment, @NonNull AutoRelativeLayout rlTop,
      @NonNull AutoRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.flFragment = flFragment;
    this.ivBack = ivBack;
    this.rateFloatingIv = rateFloatingIv;
    this.rbAccount = rbAccount;
    this.rbContact = rbContact;
    this.rbRate = rbRate;
    this.rbSetting = rbSetting;
    this.rbSpace = rbSpace;
    this.rgLeft = rgLeft;
    this.rightFragment = rightFragment;
    this.rlTop = rlTop;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcParentcenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcParentcenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. When attachToParent is true, the
    // addView call needs a non-null parent.
    View root = inflater.inflate(R.layout.pc_parentcenter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcParentcenterActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks follow field declaration order. Example: if rb_rate is absent, rb_account and
      // rb_contact are found first and the exception names rb_rate.
      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rate_floating_iv;
      ImageView rateFloatingIv = ViewBindings.findChildViewById(rootView, id);
      if (rateFloatingIv == null) {
        break missingId;
      }

      id = R.id.rb_account;
      BBRadioButton rbAccount = ViewBindings.findChildViewById(rootView, id);
      if (rbAccount == null) {
        break missingId;
      }

      id = R.id.rb_contact;
      BBRadioButton rbContact = ViewBindings.findChildViewById(rootView, id);
      if (rbContact == null) {
        break missingId;
      }

      id = R.id.rb_rate;
      BBRadioButton rbRate = ViewBindings.findChildViewById(rootView, id);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.rb_setting;
      BBRadioButton rbSetting = ViewBindings.findChildViewById(rootView, id);
      if (rbSetting == null) {
        break missingId;
      }

      id = R.id.rb_space;
      BBRadioButton rbSpace = ViewBindings.findChildViewById(rootView, id);
      if (rbSpace == null) {
        break missingId;
      }

      id = R.id.rg_left;
      RadioGroup rgLeft = ViewBindings.findChildViewById(rootView, id);
      if (rgLeft == null) {
        break missingId;
      }

      id = R.id.right_fragment;
      FrameLayout rightFragment = ViewBindings.findChildViewById(rootView, id);
      if (rightFragment == null) {
        break missingId;
      }

      id = R.id.rl_top;
      AutoRelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      // The root is taken by cast rather than looked up, because findChildViewById searches only
      // beneath the root. A root that is not an AutoRelativeLayout throws ClassCastException here.
      return new PcParentcenterActivityBinding((AutoRelativeLayout) rootView, flFragment, ivBack,
          rateFloatingIv, rbAccount, rbContact, rbRate, rbSetting, rbSpace, rgLeft, rightFragment,
          rlTop, rootLayout);
    }
    // Only reached through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
