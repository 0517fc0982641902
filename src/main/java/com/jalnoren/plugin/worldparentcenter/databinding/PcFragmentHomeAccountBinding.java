/*
 * Wraps an inflated pc_fragment_home_account layout in an object that holds its root and
 * thirty-four child views as typed final fields, so callers reach each view through a field
 * instead of repeated id lookups. Both inflate overloads end in bind, which resolves every child
 * by id in a fixed order and only then calls the private constructor, so a binding never exists
 * with a view missing. If any id cannot be found, bind throws a NullPointerException that names
 * that id's resource. An instance holds no state beyond the view references captured when it is
 * built.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Each public field is the child view with the matching id in the bound layout, typed to the class
 * that bind requires for it.
 */
public final class PcFragmentHomeAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as its concrete layout type.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * All public view fields below are final and assigned once in the constructor; bind checks each
   * for null first, so callers can use them without null checks for the whole life of the binding.
   */
  @NonNull
  public final AutoRoundRelativeLayout headerBgLayout;

  @NonNull
  public final AutoRoundImageView headerBgRightIv;

  @NonNull
  public final ImageView loginAvatarIv;

  @NonNull
  public final AutoRoundTextView loginBingTv;

  @NonNull
  public final AutoTextView loginEmailTv;

  @NonNull
  public final AutoRoundRelativeLayout loginLayout;

  @NonNull
  public final ImageView loginVipIv;

  @NonNull
  public final AutoTextView loginVipTv;

  @NonNull
  public final ImageView logoutArrowIv;

  @NonNull
  public final AutoLinearLayout logoutLayout;

  @NonNull
  public final AutoTextView logoutTv;

  @NonNull
  public final ImageView passwordModifyArrowIv;

  @NonNull
  public final ImageView passwordModifyIv;

  @NonNull
  public final AutoLinearLayout passwordModifyLayout;

  @NonNull
  public final AutoTextView passwordModifyTv;

  @NonNull
  public final AutoRoundLinearLayout purchaseBindLayout;

  @NonNull
  public final AutoRelativeLayout purchaseEmptyLayout;

  @NonNull
  public final AutoRelativeLayout purchaseEmptySubscribeLayout;

  @NonNull
  public final AutoTextView purchaseEmptyTv1;

  @NonNull
  public final AutoTextView purchaseEmptyTv2;

  @NonNull
  public final AutoLinearLayout purchaseExpireDateLayout;

  @NonNull
  public final AutoTextView purchaseExpireDateTv;

  @NonNull
  public final AutoLinearLayout purchaseInfoLayout;

  @NonNull
  public final AutoRoundLinearLayout purchaseLayout;

  @NonNull
  public final ImageView purchaseManageArrowIv;

  @NonNull
  public final AutoRelativeLayout purchaseManageLayout;

  @NonNull
  public final AutoRelativeLayout purchaseProductLayout;

  @NonNull
  public final AutoTextView purchaseProductTv;

  @NonNull
  public final AutoLinearLayout purchaseTitleLayout;

  @NonNull
  public final AutoTextView subscribeTitleTv;

  @NonNull
  public final ImageView unLoginAvatarIv;

  @NonNull
  public final AutoRoundTextView unLoginBtnTv;

  @NonNull
  public final AutoConstraintLayout unLoginLayout;

  @NonNull
  public final AutoRoundTextView unLoginRegisterTv;

  /**
   * Private, so bind is the only way to create an instance; parameters are stored without checks,
   * relying on bind to have rejected nulls already.
   */
  private PcFragmentHomeAccountBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRoundRelativeLayout headerBgLayout, @NonNull AutoRoundImageView headerBgRightIv,
      @NonNull ImageView loginAvatarIv, @NonNull AutoRoundTextView loginBingTv,
      @NonNull AutoTextView loginEmailTv, @NonNull AutoRoundRelativeLayout loginLayout,
      @NonNull ImageView loginVipIv, @NonNull AutoTextView loginVipTv,
      @NonNull ImageView logoutArrowIv, @NonNull AutoLinearLayout logoutLayout,
      @NonNull AutoTextView logoutTv, @NonNull ImageView passwordModifyArrowIv,
      @NonNull ImageView passwordModifyIv, @NonNull AutoLinearLayout passwordModifyLayout,
      @NonNull AutoTextView passwordModifyTv, @NonNull AutoRoundLinearLayout purchaseBindLayout,
      @NonNull AutoRelativeLayout purchaseEmptyLayout,
      @NonNull AutoRelativeLayout purchaseEmptySubscribeLayout,
      @NonNull AutoTextView purchaseEmptyTv1, @NonNull AutoTextView purchaseEmptyTv2,
      @NonNull AutoLinearLayout purchaseExpireDateLayout, @NonNull AutoTextView purchaseExpireDateTv,
      @NonNull AutoLinearLayout purchaseInfoLayout, @NonNull AutoRoundLinearLayout purchaseLayout,
      @NonNull ImageView purchaseManageArrowIv, @NonNull AutoRelativeLayout purchaseManageLayout,
      @NonNull AutoRelativeLayout purchaseProductLayout, @NonNull AutoTextView purchaseProductTv,
      @NonNull AutoLinearLayout purchaseTitleLayout, @NonNull AutoTextView subscribeTitleTv,
      @NonNull ImageView unLoginAvatarIv, @NonNull AutoRoundTextView unLoginBtnTv,
      @NonNull AutoConstraintLayout unLoginLayout, @NonNull AutoRoundTextView unLoginRegisterTv) {
    this.rootView = rootView;
    this.headerBgLayout = headerBgLayout;
    this.headerBgRightIv = headerBgRightIv;
    this.loginAvatarIv = loginAvatarIv;
    this.loginBingTv = loginBingTv;
    this.loginEmailTv = loginEmailTv;
    this.loginLayout = loginLayout;
    this.loginVipIv = loginVipIv;
    this.loginVipTv = loginVipTv;
    this.logoutArrowIv = logoutArrowIv;
    this.logoutLayout = logoutLayout;
    this.logoutTv = logoutTv;
    this.passwordModifyArrowIv = passwordModifyArrowIv;
    this.passwordModifyIv = passwordModifyIv;
    this.passwordModifyLayout = passwordModifyLayout;
    this.passwordModifyTv = passwordModifyTv;
    this.purchaseBindLayout = purchaseBindLayout;
    this.purchaseEmptyLayout = purchaseEmptyLayout;
    this.purchaseEmptySubscribeLayout = purchaseEmptySubscribeLayout;
    this.purchaseEmptyTv1 = purchaseEmptyTv1;
    this.purchaseEmptyTv2 = purchaseEmptyTv2;
    this.purchaseExpireDateLayout = purchaseExpireDateLayout;
    this.purchaseExpireDateTv = purchaseExpireDateTv;
    this.purchaseInfoLayout = purchaseInfoLayout;
    this.purchaseLayout = purchaseLayout;
    this.purchaseManageArrowIv = purchaseManageArrowIv;
    this.purchaseManageLayout = purchaseManageLayout;
    this.purchaseProductLayout = purchaseProductLayout;
    this.purchaseProductTv = purchaseProductTv;
    this.purchaseTitleLayout = purchaseTitleLayout;
    this.subscribeTitleTv = subscribeTitleTv;
    this.unLoginAvatarIv = unLoginAvatarIv;
    this.unLoginBtnTv = unLoginBtnTv;
    this.unLoginLayout = unLoginLayout;
    this.unLoginRegisterTv = unLoginRegisterTv;
  }

  /**
   * Narrows the ViewBinding return type to AutoRelativeLayout so callers get the root's layout
   * type without a cast; it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container supplies layout params for the root and nothing is
   * attached; the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static PcFragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static PcFragmentHomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards; passing parent
    // still lets the inflater build layout params for the root from it, and the call returns the
    // inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.pc_fragment_home_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout; rootView must be an AutoRelativeLayout, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static PcFragmentHomeAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block gives every failure one exit: each lookup writes its id into id before
    // searching, so a break leaves id holding exactly the view that was not found. Lookups run in
    // field order and stop at the first miss, so when several views are missing only the first is
    // reported.
    missingId: {
      id = R.id.header_bg_layout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and its result is cast to the variable's type; a view with this id but another
      // class fails with ClassCastException here, not with the missing-view message.
      AutoRoundRelativeLayout headerBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerBgLayout == null) {
        break missingId;
      }

      id = R.id.header_bg_right_iv;
      AutoRoundImageView headerBgRightIv = ViewBindings.findChildViewById(rootView, id);
      if (headerBgRightIv == null) {
        break missingId;
      }

      id = R.id.login_avatar_iv;
      ImageView loginAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (loginAvatarIv == null) {
        break missingId;
      }

      id = R.id.login_bing_tv;
      AutoRoundTextView loginBingTv = ViewBindings.findChildViewById(rootView, id);
      if (loginBingTv == null) {
        break missingId;
      }

      id = R.id.login_email_tv;
      AutoTextView loginEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailTv == null) {
        break missingId;
      }

      id = R.id.login_layout;
      AutoRoundRelativeLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_vip_iv;
      ImageView loginVipIv = ViewBindings.findChildViewById(rootView, id);
      if (loginVipIv == null) {
        break missingId;
      }

      id = R.id.login_vip_tv;
      AutoTextView loginVipTv = ViewBindings.findChildViewById(rootView, id);
      if (loginVipTv == null) {
        break missingId;
      }

      id = R.id.logout_arrow_iv;
      ImageView logoutArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (logoutArrowIv == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      AutoLinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      AutoTextView logoutTv = ViewBindings.findChildViewById(rootView, id);
      if (logoutTv == null) {
        break missingId;
      }

      id = R.id.password_modify_arrow_iv;
      ImageView passwordModifyArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordModifyArrowIv == null) {
        break missingId;
      }

      id = R.id.password_modify_iv;
      ImageView passwordModifyIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordModifyIv == null) {
        break missingId;
      }

      id = R.id.password_modify_layout;
      AutoLinearLayout passwordModifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordModifyLayout == null) {
        break missingId;
      }

      id = R.id.password_modify_tv;
      AutoTextView passwordModifyTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordModifyTv == null) {
        break missingId;
      }

      id = R.id.purchase_bind_layout;
      AutoRoundLinearLayout purchaseBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBindLayout == null) {
        break missingId;
      }

      id = R.id.purchase_empty_layout;
      AutoRelativeLayout purchaseEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEmptyLayout == null) {
        break missingId;
      }

      id = R.id.purchase_empty_subscribe_layout;
      AutoRelativeLayout purchaseEmptySubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEmptySubscribeLayout == null) {
        break missingId;
      }

      id = R.id.purchase_empty_tv_1;
      AutoTextView purchaseEmptyTv1 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEmptyTv1 == null) {
        break missingId;
      }

      id = R.id.purchase_empty_tv_2;
      AutoTextView purchaseEmptyTv2 = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEmptyTv2 == null) {
        break missingId;
      }

      id = R.id.purchase_expire_date_layout;
      AutoLinearLayout purchaseExpireDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpireDateLayout == null) {
        break missingId;
      }

      id = R.id.purchase_expire_date_tv;
      AutoTextView purchaseExpireDateTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExpireDateTv == null) {
        break missingId;
      }

      id = R.id.purchase_info_layout;
      AutoLinearLayout purchaseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseInfoLayout == null) {
        break missingId;
      }

      id = R.id.purchase_layout;
      AutoRoundLinearLayout purchaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLayout == null) {
        break missingId;
      }

      id = R.id.purchase_manage_arrow_iv;
      ImageView purchaseManageArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseManageArrowIv == null) {
        break missingId;
      }

      id = R.id.purchase_manage_layout;
      AutoRelativeLayout purchaseManageLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseManageLayout == null) {
        break missingId;
      }

      id = R.id.purchase_product_layout;
      AutoRelativeLayout purchaseProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProductLayout == null) {
        break missingId;
      }

      id = R.id.purchase_product_tv;
      AutoTextView purchaseProductTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProductTv == null) {
        break missingId;
      }

      id = R.id.purchase_title_layout;
      AutoLinearLayout purchaseTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTitleLayout == null) {
        break missingId;
      }

      id = R.id.subscribe_title_tv;
      AutoTextView subscribeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTitleTv == null) {
        break missingId;
      }

      id = R.id.un_login_avatar_iv;
      ImageView unLoginAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (unLoginAvatarIv == null) {
        break missingId;
      }

      id = R.id.un_login_btn_tv;
      AutoRoundTextView unLoginBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (unLoginBtnTv == null) {
        break missingId;
      }

      id = R.id.un_login_layout;
      AutoConstraintLayout unLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (unLoginLayout == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirty-four views were found.
      id = R.id.un_login_register_tv;
      AutoRoundTextView unLoginRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (unLoginRegisterTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many share a type, so swapping two
      // would still compile but would put the wrong views into the fields.
      return new PcFragmentHomeAccountBinding((AutoRelativeLayout) rootView, headerBgLayout,
          headerBgRightIv, loginAvatarIv, loginBingTv, loginEmailTv, loginLayout, loginVipIv,
          loginVipTv, logoutArrowIv, logoutLayout, logoutTv, passwordModifyArrowIv, passwordModifyIv,
          passwordModifyLayout, passwordModifyTv, purchaseBindLayout, purchaseEmptyLayout,
          purchaseEmptySubscribeLayout, purchaseEmptyTv1, purchaseEmptyTv2, purchaseExpireDateLayout,
          purchaseExpireDateTv, purchaseInfoLayout, purchaseLayout, purchaseManageArrowIv,
          purchaseManageLayout, purchaseProductLayout, purchaseProductTv, purchaseTitleLayout,
          subscribeTitleTv, unLoginAvatarIv, unLoginBtnTv, unLoginLayout, unLoginRegisterTv);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name so the message is readable; for example, a missing login_bing_tv gives a name ending in
    // id/login_bing_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
