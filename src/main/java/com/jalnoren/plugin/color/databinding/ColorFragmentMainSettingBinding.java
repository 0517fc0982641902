/*
 * Binds sixteen child views of the color_fragment_main_setting layout to typed fields, among them
 * avatar and nickname views, switch and dump setting rows, an ImageView and several text labels.
 * inflate inflates the layout and passes the root to bind. bind resolves each id in a fixed order
 * and builds the binding through the private constructor only when every view is found. The first
 * id that cannot be found stops the lookup and throws a NullPointerException naming it, so the
 * views after it are not searched.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingDumpView;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingSwitchView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_fragment_main_setting.xml: the views its screen code reads.
 */
public final class ColorFragmentMainSettingBinding implements ViewBinding {
  /**
   * Also returned by getRoot as an AutoConstraintLayout; filled by casting the view given to bind.
   */
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final Space spTop;

  @NonNull
  public final View vContentBg;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AutoTextView tvNickname;

  @NonNull
  public final AutoFrameLayout flEditNickname;

  /**
   * settingMusic and settingShock share a type, as do the three ColorSettingDumpView rows, so
   * their order in the constructor call decides which view each field gets.
   */
  @NonNull
  public final ColorSettingSwitchView settingMusic;

  @NonNull
  public final ColorSettingSwitchView settingShock;

  @NonNull
  public final ColorSettingDumpView settingDressUpMall;

  @NonNull
  public final ColorSettingDumpView settingContact;

  @NonNull
  public final ColorSettingDumpView settingUmp;

  @NonNull
  public final ImageView imgGoogleSign;

  @NonNull
  public final AutoLinearLayout llGooglePlayGamesInfo;

  /**
   * Typed AutoTextView, bound to R.id.img_google_play_user_name.
   */
  @NonNull
  public final AutoTextView imgGooglePlayUserName;

  /**
   * agreementTv, privacyTv and versionTv share the type AutoTextView with tvNickname and
   * imgGooglePlayUserName, so swapping any two of these five arguments still compiles.
   */
  @NonNull
  public final AutoTextView agreementTv;

  @NonNull
  public final AutoTextView privacyTv;

  @NonNull
  public final AutoTextView versionTv;

  /**
   * Private and without checks; bind performs all sixteen null checks before calling it, so
   * instances from bind carry no null views.
   */
  private ColorFragmentMainSettingBinding(@NonNull AutoConstraintLayout rootView, @NonNull Space spTop, @NonNull View vContentBg, @NonNull AvatarView avatarView, @NonNull AutoTextView tvNickname, @NonNull AutoFrameLayout flEditNickname, @NonNull ColorSettingSwitchView settingMusic, @NonNull ColorSettingSwitchView settingShock, @NonNull ColorSettingDumpView settingDressUpMall, @NonNull ColorSettingDumpView settingContact, @NonNull ColorSettingDumpView settingUmp, @NonNull ImageView imgGoogleSign, @NonNull AutoLinearLayout llGooglePlayGamesInfo, @NonNull AutoTextView imgGooglePlayUserName, @NonNull AutoTextView agreementTv, @NonNull AutoTextView privacyTv, @NonNull AutoTextView versionTv) {
    this.rootView = rootView;
    this.spTop = spTop;
    this.vContentBg = vContentBg;
    this.avatarView = avatarView;
    this.tvNickname = tvNickname;
    this.flEditNickname = flEditNickname;
    this.settingMusic = settingMusic;
    this.settingShock = settingShock;
    this.settingDressUpMall = settingDressUpMall;
    this.settingContact = settingContact;
    this.settingUmp = settingUmp;
    this.imgGoogleSign = imgGoogleSign;
    this.llGooglePlayGamesInfo = llGooglePlayGamesInfo;
    this.imgGooglePlayUserName = imgGooglePlayUserName;
    this.agreementTv = agreementTv;
    this.privacyTv = privacyTv;
    this.versionTv = versionTv;
  }

  /**
   * Narrowed return type, so callers get the AutoConstraintLayout root without casting.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorFragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when present, supplies layout params only; the inflater is never told to attach.
    View root = inflater.inflate(R.layout.color_fragment_main_setting, parent, false);
    // A true flag with no parent fails in addView, so callers that attach must pass the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentMainSettingBinding bind(@NonNull View rootView) {
    // Assigned before every lookup; after a break it holds the id to report.
    int id;
    // Every failed lookup breaks out of this block, past the return, into the error code below it.
    missingId: {
      id = R.id.sp_top;
      // Searches the children of rootView, not rootView itself, and returns null when the id is
      // absent.
      Space spTop = ViewBindings.findChildViewById(rootView, id);
      if (spTop == null) {
        break missingId;
      }

      id = R.id.v_content_bg;
      View vContentBg = ViewBindings.findChildViewById(rootView, id);
      if (vContentBg == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AutoTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.fl_edit_nickname;
      AutoFrameLayout flEditNickname = ViewBindings.findChildViewById(rootView, id);
      if (flEditNickname == null) {
        break missingId;
      }

      id = R.id.setting_music;
      ColorSettingSwitchView settingMusic = ViewBindings.findChildViewById(rootView, id);
      if (settingMusic == null) {
        break missingId;
      }

      id = R.id.setting_shock;
      ColorSettingSwitchView settingShock = ViewBindings.findChildViewById(rootView, id);
      if (settingShock == null) {
        break missingId;
      }

      id = R.id.setting_dress_up_mall;
      ColorSettingDumpView settingDressUpMall = ViewBindings.findChildViewById(rootView, id);
      if (settingDressUpMall == null) {
        break missingId;
      }

      id = R.id.setting_contact;
      ColorSettingDumpView settingContact = ViewBindings.findChildViewById(rootView, id);
      if (settingContact == null) {
        break missingId;
      }

      // Lookups later in the order are reached only if all earlier ones succeed, so an error names
      // the first absent id, not every one.
      id = R.id.setting_ump;
      ColorSettingDumpView settingUmp = ViewBindings.findChildViewById(rootView, id);
      if (settingUmp == null) {
        break missingId;
      }

      id = R.id.img_google_sign;
      ImageView imgGoogleSign = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogleSign == null) {
        break missingId;
      }

      id = R.id.ll_google_play_games_info;
      AutoLinearLayout llGooglePlayGamesInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGooglePlayGamesInfo == null) {
        break missingId;
      }

      id = R.id.img_google_play_user_name;
      AutoTextView imgGooglePlayUserName = ViewBindings.findChildViewById(rootView, id);
      if (imgGooglePlayUserName == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      AutoTextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      AutoTextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      AutoTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // All sixteen views exist here; a root that is not an AutoConstraintLayout throws
      // ClassCastException at this cast.
      return new ColorFragmentMainSettingBinding((AutoConstraintLayout) rootView, spTop, vContentBg, avatarView, tvNickname, flEditNickname, settingMusic, settingShock, settingDressUpMall, settingContact, settingUmp, imgGoogleSign, llGooglePlayGamesInfo, imgGooglePlayUserName, agreementTv, privacyTv, versionTv);
    }
    // getResourceName yields package:type/entry, so a missing setting_ump gives a message ending
    // in id/setting_ump.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
