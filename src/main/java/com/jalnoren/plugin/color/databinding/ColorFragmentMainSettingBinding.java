package com.jalnoren.plugin.color.databinding;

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
}
