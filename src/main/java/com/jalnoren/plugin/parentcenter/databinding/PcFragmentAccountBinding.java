/*
 * Gathers final references to the sixteen views of an account screen, so screen code reads fields
 * instead of searching the view hierarchy. The constructor only assigns each argument to its
 * matching field. getRoot returns the outer relative layout, which is the view a host displays.
 * Besides the framework and auto-layout widgets, it holds one AccountUserDetailView.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.parentcenter.ui.view.AccountUserDetailView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentAccountBinding implements ViewBinding {

  public final AutoRoundRelativeLayout avatarContainer;

  public final AutoRoundImageView avatar;

  public final AutoRoundLinearLayout logoutContainer;

  public final AutoRoundTextView logoutButton;

  public final AutoRoundTextView saveButton;

  public final AutoRelativeLayout rootLayout;

  public final AutoRelativeLayout nicknameContainer;

  public final AutoRelativeLayout settingsContainer;

  public final AutoRelativeLayout bindContainer;

  public final AutoTextView nameText;

  public final ImageView arrowIcon;

  public final AutoConstraintLayout contentLayout;

  public final AccountUserDetailView userDetailView;

  public final AutoLinearLayout phoneContainer;

  public final AutoTextView phoneText;

  public final AutoLinearLayout emailContainer;

  /**
   * The parameter order differs from the field order, and many parameters share a type: four
   * AutoRelativeLayouts, two AutoLinearLayouts, two AutoTextViews and two AutoRoundTextViews.
   * Swapping two same-typed arguments, such as nicknameContainer and settingsContainer, still
   * compiles but binds the wrong view. Callers must keep the declared order exactly.
   */
  public PcFragmentAccountBinding(final AutoRelativeLayout rootLayout,
      final AutoRoundRelativeLayout avatarContainer,
      final AutoRoundImageView avatar,
      final AutoRoundLinearLayout logoutContainer,
      final AutoRelativeLayout nicknameContainer,
      final AutoLinearLayout phoneContainer, final AutoTextView phoneText,
      final AutoLinearLayout emailContainer,
      final AutoRelativeLayout settingsContainer,
      final AutoRelativeLayout bindContainer, final AutoTextView nameText,
      final ImageView arrowIcon,
      final AutoRoundTextView logoutButton,
      final AutoConstraintLayout contentLayout,
      final AutoRoundTextView saveButton,
      final AccountUserDetailView userDetailView) {
    this.avatarContainer = avatarContainer;
    this.avatar = avatar;
    this.logoutContainer = logoutContainer;
    this.nicknameContainer = nicknameContainer;
    this.phoneContainer = phoneContainer;
    this.phoneText = phoneText;
    this.emailContainer = emailContainer;
    this.settingsContainer = settingsContainer;
    this.bindContainer = bindContainer;
    this.nameText = nameText;
    this.arrowIcon = arrowIcon;
    this.logoutButton = logoutButton;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.rootLayout = rootLayout;
    this.userDetailView = userDetailView;
  }

  /**
   * Returns rootLayout, the first constructor argument, and not contentLayout, which is a separate
   * view held alongside it.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
