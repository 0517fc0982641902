/*
 * Holds references to eighteen views of a user detail panel: eight images, five text views, one
 * rounded text view, three linear containers and a root typed as plain View. The constructor
 * stores each argument without checks, and getRoot returns that root.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcViewAccountUserDetailBinding implements ViewBinding {

  public final ImageView avatarImage;

  public final ImageView editIcon;

  public final ImageView backIcon;

  public final AutoRoundTextView logoutButton;

  public final ImageView genderIcon;

  public final AutoTextView genderText;

  public final ImageView birthdayIcon;

  public final AutoTextView birthdayText;

  public final ImageView phoneIcon;

  public final ImageView emailIcon;

  public final AutoTextView phoneText;

  public final ImageView arrowIcon;

  public final AutoTextView emailText;

  /**
   * The root is typed as plain View rather than a layout class, so callers needing layout-specific
   * methods must cast it. This is the value getRoot returns.
   */
  public final View rootView;

  public final AutoLinearLayout nameContainer;

  public final AutoTextView nameText;

  public final AutoLinearLayout birthdayContainer;

  public final AutoLinearLayout phoneContainer;

  /**
   * Eight ImageView and five AutoTextView parameters are interleaved with the containers, in an
   * order unlike the field order. Any two same-typed arguments swapped still compile, for example
   * phoneIcon and emailIcon or phoneText and emailText, and each field then refers to the other
   * view.
   */
  public PcViewAccountUserDetailBinding(final View rootView,
      final ImageView avatarImage,
      final ImageView editIcon,
      final ImageView backIcon,
      final AutoLinearLayout nameContainer,
      final AutoTextView nameText,
      final AutoRoundTextView logoutButton, final ImageView genderIcon,
      final AutoTextView genderText,
      final ImageView birthdayIcon,
      final AutoLinearLayout birthdayContainer,
      final AutoTextView birthdayText, final ImageView phoneIcon,
      final ImageView emailIcon,
      final AutoLinearLayout phoneContainer,
      final AutoTextView phoneText,
      final ImageView arrowIcon,
      final AutoTextView emailText) {
    this.avatarImage = avatarImage;
    this.editIcon = editIcon;
    this.backIcon = backIcon;
    this.nameContainer = nameContainer;
    this.nameText = nameText;
    this.logoutButton = logoutButton;
    this.genderIcon = genderIcon;
    this.genderText = genderText;
    this.birthdayIcon = birthdayIcon;
    this.birthdayContainer = birthdayContainer;
    this.birthdayText = birthdayText;
    this.phoneIcon = phoneIcon;
    this.emailIcon = emailIcon;
    this.phoneContainer = phoneContainer;
    this.phoneText = phoneText;
    this.arrowIcon = arrowIcon;
    this.emailText = emailText;
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
