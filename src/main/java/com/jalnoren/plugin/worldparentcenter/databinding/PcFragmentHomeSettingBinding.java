/*
 * Holds typed references to the views of the pc_fragment_home_setting layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated root straight to bind. bind looks up
 * all thirty-one child views by id and hands them to the private constructor, or throws if any
 * lookup fails, so a half-filled binding is never returned. getRoot returns the outer
 * AutoRelativeLayout, which is the view a caller places on screen.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * The constructor is private and only bind calls it, after every lookup has succeeded, so callers
 * can read any public field without a null check.
 */
public final class PcFragmentHomeSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the AutoRelativeLayout type rather
   * than plain View, so callers get the root's class without a cast.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout agreementContent;

  @NonNull
  public final AutoLinearLayout appInfo;

  @NonNull
  public final AutoLinearLayout arrowLayout;

  /**
   * bind fills this from R.id.ivAutoPlay; field names here often differ from the layout ids, so
   * trace a field back to the layout through bind rather than by its name.
   */
  @NonNull
  public final ImageView autoPlayIcon;

  @NonNull
  public final ImageView autoPlayInlandIcon;

  @NonNull
  public final AutoLinearLayout autoPlayInlandLayout;

  @NonNull
  public final AutoTextView autoPlayInlandText;

  @NonNull
  public final AutoLinearLayout autoPlayLayout;

  /**
   * Typed AppCompatImageView, unlike the other icon fields, which are ImageView. If the layout
   * changes this view's class, bind fails with a ClassCastException when it assigns the lookup
   * result.
   */
  @NonNull
  public final AppCompatImageView contentSettingsIcon;

  @NonNull
  public final AutoRelativeLayout contentSettingsLayout;

  @NonNull
  public final AutoTextView contentSettingsSelect;

  @NonNull
  public final ImageView deleteAccountIcon;

  @NonNull
  public final AutoLinearLayout deleteAccountLayout;

  /**
   * Filled from R.id.rl_download_no_verify; downloadVerifyLayout below comes from
   * rl_download_verify.
   */
  @NonNull
  public final AutoRelativeLayout downloadNoVerifyLayout;

  @NonNull
  public final AutoRelativeLayout downloadVerifyLayout;

  @NonNull
  public final AutoRelativeLayout emailLayout;

  @NonNull
  public final ImageView eyeIcon;

  @NonNull
  public final AutoLinearLayout eyeLayout;

  @NonNull
  public final ImageView googleBgmIcon;

  @NonNull
  public final AutoLinearLayout googleBgmLayout;

  @NonNull
  public final AutoRelativeLayout memberRightsAgreementLayout;

  @NonNull
  public final AutoTextView privacyPolicy;

  @NonNull
  public final AutoRelativeLayout userPrivacyAgreementLayout;

  /**
   * Filled from R.id.rlVerifyTypeImage; verifyTypeMultiLayout comes from rlVerifyTypeMulti, and
   * verifyTypeLayout from llVerifyType.
   */
  @NonNull
  public final AutoRelativeLayout verifyTypeImageLayout;

  @NonNull
  public final AutoLinearLayout verifyTypeLayout;

  @NonNull
  public final AutoRelativeLayout verifyTypeMultiLayout;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final AutoLinearLayout soundLayout;

  @NonNull
  public final AutoTextView termsOfService;

  /**
   * Filled from R.id.tv_version_for_kids, while versionText comes from tv_version.
   */
  @NonNull
  public final AutoTextView versionForKidsText;

  @NonNull
  public final AutoTextView versionText;

  private PcFragmentHomeSettingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout agreementContent, @NonNull AutoLinearLayout appInfo,
      @NonNull AutoLinearLayout arrowLayout, @NonNull ImageView autoPlayIcon,
      @NonNull ImageView autoPlayInlandIcon, @NonNull AutoLinearLayout autoPlayInlandLayout,
      @NonNull AutoTextView autoPlayInlandText, @NonNull AutoLinearLayout autoPlayLayout,
      @NonNull AppCompatImageView contentSettingsIcon, @NonNull AutoRelativeLayout contentSettingsLayout,
      @NonNull AutoTextView contentSettingsSelect, @NonNull ImageView deleteAccountIcon,
      @NonNull AutoLinearLayout deleteAccountLayout,
      @NonNull AutoRelativeLayout downloadNoVerifyLayout,
      @NonNull AutoRelativeLayout downloadVerifyLayout, @NonNull AutoRelativeLayout emailLayout,
      @NonNull ImageView eyeIcon, @NonNull AutoLinearLayout eyeLayout,
      @NonNull ImageView googleBgmIcon, @NonNull AutoLinearLayout googleBgmLayout,
      @NonNull AutoRelativeLayout memberRightsAgreementLayout,
      @NonNull AutoTextView privacyPolicy,
      @NonNull AutoRelativeLayout userPrivacyAgreementLayout,
      @NonNull AutoRelativeLayout verifyTypeImageLayout,
      @NonNull AutoLinearLayout verifyTypeLayout,
      @NonNull AutoRelativeLayout verifyTypeMultiLayout, @NonNull ImageView soundIcon,
      @NonNull AutoLinearLayout soundLayout, @NonNull AutoTextView termsOfService,
      @NonNull AutoTextView versionForKidsText, @NonNull AutoTextView versionText) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.appInfo = appInfo;
    this.arrowLayout = arrowLayout;
    this.autoPlayIcon = autoPlayIcon;
    this.autoPlayInlandIcon = autoPlayInlandIcon;
    this.autoPlayInlandLayout = autoPlayInlandLayout;
    this.autoPlayInlandText = autoPlayInlandText;
    this.autoPlayLayout = autoPlayLayout;
    this.contentSettingsIcon = contentSettingsIcon;
    this.contentSettingsLayout = contentSettingsLayout;
    this.contentSettingsSelect = contentSettingsSelect;
    this.deleteAccountIcon = deleteAccountIcon;
    this.deleteAccountLayout = deleteAccountLayout;
    this.downloadNoVerifyLayout = downloadNoVerifyLayout;
    this.downloadVerifyLayout = downloadVerifyLayout;
    this.emailLayout = emailLayout;
    this.eyeIcon = eyeIcon;
    this.eyeLayout = eyeLayout;
    this.googleBgmIcon = googleBgmIcon;
    this.googleBgmLayout = googleBgmLayout;
    this.memberRightsAgreementLayout = memberRightsAgreementLayout;
    this.privacyPolicy = privacyPolicy;
    this.userPrivacyAgreementLayout = userPrivacyAgreementLayout;
    this.verifyTypeImageLayout = verifyTypeImageLayout;
    this.verifyTypeLayout = verifyTypeLayout;
    this.verifyTypeMultiLayout = verifyTypeMultiLayout;
    this.soundIcon = soundIcon;
    this.soundLayout = soundLayout;
    this.termsOfService = termsOfService;
    this.versionForKidsText = versionForKidsText;
    this.versionText = versionText;
  }

  /**
   * Returns the same view that was passed to bind, so it is the inflated layout root and not any
   * parent it was added to.
   */
  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no container to build LayoutParams from and the
   * root's layout_ attributes are not applied; the caller must add the view to a container itself.
   */
  @NonNull
  public static PcFragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcFragmentHomeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterward. The parent still lets the inflater build
    // LayoutParams, and the returned view stays the layout root; with true, inflate would return
    // the parent, which bind could not cast.
    View root = inflater.inflate(R.layout.pc_fragment_home_setting, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and an AutoRelativeLayout; another class fails at the
   * cast below, even when every child is found.
   */
  @NonNull
  public static PcFragmentHomeSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still known at the
    // throw below.
    int id;
    // Each failed lookup breaks out of this block straight to the throw; only a run in which all
    // lookups succeed reaches the return inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the first in this order is reported. For example, if both email_layout and
      // tv_version are missing, the message names email_layout.
      id = R.id.content_settings_select;
      AutoTextView contentSettingsSelect = ViewBindings.findChildViewById(rootView, id);
      if (contentSettingsSelect == null) {
        break missingId;
      }

      id = R.id.email_layout;
      AutoRelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ivAutoPlay;
      ImageView autoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivAutoPlayInland;
      ImageView autoPlayInlandIcon = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayInlandIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete_account;
      ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivEye;
      ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (eyeIcon == null) {
        break missingId;
      }

      id = R.id.ivGoogleBgm;
      ImageView googleBgmIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleBgmIcon == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.ll_agreement_content;
      AutoLinearLayout agreementContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.ll_app_info;
      AutoLinearLayout appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      id = R.id.llAutoPlay;
      AutoLinearLayout autoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayLayout == null) {
        break missingId;
      }

      id = R.id.llAutoPlayInland;
      AutoLinearLayout autoPlayInlandLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayInlandLayout == null) {
        break missingId;
      }

      id = R.id.ll_delete_account;
      AutoLinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.llEye;
      AutoLinearLayout eyeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eyeLayout == null) {
        break missingId;
      }

      id = R.id.llGoogleBgm;
      AutoLinearLayout googleBgmLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleBgmLayout == null) {
        break missingId;
      }

      id = R.id.llSound;
      AutoLinearLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.llVerifyType;
      AutoLinearLayout verifyTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyTypeLayout == null) {
        break missingId;
      }

      id = R.id.pc_setting_arrow_layout;
      AutoLinearLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.pc_setting_content_settings;
      AutoRelativeLayout contentSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentSettingsLayout == null) {
        break missingId;
      }

      id = R.id.pc_setting_content_settings_icon;
      AppCompatImageView contentSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentSettingsIcon == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      AutoTextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rl_download_no_verify;
      AutoRelativeLayout downloadNoVerifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadNoVerifyLayout == null) {
        break missingId;
      }

      id = R.id.rl_download_verify;
      AutoRelativeLayout downloadVerifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadVerifyLayout == null) {
        break missingId;
      }

      id = R.id.rl_member_rights_agreement;
      AutoRelativeLayout memberRightsAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberRightsAgreementLayout == null) {
        break missingId;
      }

      id = R.id.rl_user_privacy_agreement;
      AutoRelativeLayout userPrivacyAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyAgreementLayout == null) {
        break missingId;
      }

      id = R.id.rlVerifyTypeImage;
      AutoRelativeLayout verifyTypeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyTypeImageLayout == null) {
        break missingId;
      }

      id = R.id.rlVerifyTypeMulti;
      AutoRelativeLayout verifyTypeMultiLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyTypeMultiLayout == null) {
        break missingId;
      }

      id = R.id.terms_of_service;
      AutoTextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.tvAutoPlayInland;
      AutoTextView autoPlayInlandText = ViewBindings.findChildViewById(rootView, id);
      if (autoPlayInlandText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      AutoTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.tv_version_for_kids;
      AutoTextView versionForKidsText = ViewBindings.findChildViewById(rootView, id);
      if (versionForKidsText == null) {
        break missingId;
      }

      // The root is cast only after all children are found. Arguments must follow the
      // constructor's parameter order; many share a type, such as AutoLinearLayout or
      // AutoRelativeLayout, so a swap would still compile but would bind the wrong views.
      return new PcFragmentHomeSettingBinding((AutoRelativeLayout) rootView, agreementContent,
          appInfo, arrowLayout, autoPlayIcon, autoPlayInlandIcon, autoPlayInlandLayout,
          autoPlayInlandText, autoPlayLayout, contentSettingsIcon, contentSettingsLayout,
          contentSettingsSelect, deleteAccountIcon, deleteAccountLayout, downloadNoVerifyLayout,
          downloadVerifyLayout, emailLayout, eyeIcon, eyeLayout, googleBgmIcon, googleBgmLayout,
          memberRightsAgreementLayout, privacyPolicy, userPrivacyAgreementLayout,
          verifyTypeImageLayout, verifyTypeLayout, verifyTypeMultiLayout, soundIcon, soundLayout,
          termsOfService, versionForKidsText, versionText);
    }
    // Reached only through a break. The local named missingId sits in a separate namespace from
    // the block label of the same name. getResourceName gives the full package:type/entry form, or
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the resource name
    // of the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
