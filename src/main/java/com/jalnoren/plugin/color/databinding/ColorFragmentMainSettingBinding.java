package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingDumpView;
import com.ralbetec.jalnoren.color.ui.view.setting.ColorSettingSwitchView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds the setting page views in seventeen final fields, all set once by the constructor.
 */
public final class ColorFragmentMainSettingBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoTextView versionText;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AutoFrameLayout profileContainer;

  @NonNull
  public final AutoTextView logoutText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final AutoLinearLayout settingsList;

  @NonNull
  public final AutoTextView summaryText;

  /**
   * The dump setting fields are numbered by order, not meaning. dumpSetting3 comes after the two
   * switch settings.
   */
  @NonNull
  public final ColorSettingDumpView dumpSetting1;

  @NonNull
  public final ColorSettingDumpView dumpSetting2;

  @NonNull
  public final ColorSettingSwitchView switchSetting1;

  @NonNull
  public final ColorSettingSwitchView switchSetting2;

  @NonNull
  public final ColorSettingDumpView dumpSetting3;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AutoTextView nameText;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoTextView titleText;

  /**
   * Five AutoTextView and three ColorSettingDumpView parameters share types. Their positions, not
   * their types, decide which field each view lands in.
   */
  public ColorFragmentMainSettingBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoTextView versionText, @NonNull AvatarView avatarView,
      @NonNull AutoFrameLayout profileContainer, @NonNull AutoTextView logoutText,
      @NonNull ImageView arrowImage, @NonNull AutoLinearLayout settingsList,
      @NonNull AutoTextView summaryText, @NonNull ColorSettingDumpView dumpSetting1,
      @NonNull ColorSettingDumpView dumpSetting2,
      @NonNull ColorSettingSwitchView switchSetting1,
      @NonNull ColorSettingSwitchView switchSetting2,
      @NonNull ColorSettingDumpView dumpSetting3, @NonNull Space spacer,
      @NonNull AutoTextView nameText, @NonNull View divider, @NonNull AutoTextView titleText) {
    this.rootView = rootView;
    this.versionText = versionText;
    this.avatarView = avatarView;
    this.profileContainer = profileContainer;
    this.logoutText = logoutText;
    this.arrowImage = arrowImage;
    this.settingsList = settingsList;
    this.summaryText = summaryText;
    this.dumpSetting1 = dumpSetting1;
    this.dumpSetting2 = dumpSetting2;
    this.switchSetting1 = switchSetting1;
    this.switchSetting2 = switchSetting2;
    this.dumpSetting3 = dumpSetting3;
    this.spacer = spacer;
    this.nameText = nameText;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the AutoConstraintLayout root typed as View.
    return rootView;
  }

  @NonNull
  public static ColorFragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentMainSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_fragment_main_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentMainSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.version_text;
      AutoTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.profile_container;
      AutoFrameLayout profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      id = R.id.logout_text;
      AutoTextView logoutText = ViewBindings.findChildViewById(rootView, id);
      if (logoutText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.settings_list;
      AutoLinearLayout settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      id = R.id.summary_text;
      AutoTextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.dump_setting1;
      ColorSettingDumpView dumpSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (dumpSetting1 == null) {
        break missingId;
      }

      id = R.id.dump_setting2;
      ColorSettingDumpView dumpSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (dumpSetting2 == null) {
        break missingId;
      }

      id = R.id.switch_setting1;
      ColorSettingSwitchView switchSetting1 = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting1 == null) {
        break missingId;
      }

      id = R.id.switch_setting2;
      ColorSettingSwitchView switchSetting2 = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting2 == null) {
        break missingId;
      }

      id = R.id.dump_setting3;
      ColorSettingDumpView dumpSetting3 = ViewBindings.findChildViewById(rootView, id);
      if (dumpSetting3 == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.name_text;
      AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ColorFragmentMainSettingBinding((AutoConstraintLayout) rootView, versionText, avatarView, profileContainer, logoutText, arrowImage, settingsList, summaryText, dumpSetting1, dumpSetting2, switchSetting1, switchSetting2, dumpSetting3, spacer, nameText, divider, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
