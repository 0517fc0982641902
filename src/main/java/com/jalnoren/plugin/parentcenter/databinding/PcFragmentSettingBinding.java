/*
 * Collects final references to the seventeen views of a settings screen: five rounded linear
 * items, six relative layouts including the root, two text views and four arrow images. The
 * constructor only stores each argument. getRoot exposes the outer layout for display.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentSettingBinding implements ViewBinding {

  public final AutoRoundLinearLayout timeLimitItem;

  public final AutoRoundLinearLayout passwordItem;

  public final AutoRoundLinearLayout removeAdItem;

  public final AutoRoundLinearLayout clearCacheItem;

  public final AutoRoundLinearLayout logoutItem;

  public final AutoRelativeLayout rootLayout;

  public final AutoRelativeLayout languageContainer;

  public final AutoRelativeLayout notificationItem;

  public final AutoRelativeLayout privacyItem;

  public final AutoRelativeLayout aboutItem;

  public final AutoRelativeLayout feedbackItem;

  public final AutoTextView versionText;

  public final AutoTextView languageText;

  public final ImageView languageArrow;

  public final ImageView removeAdArrow;

  public final ImageView aboutArrow;

  public final ImageView feedbackArrow;

  /**
   * The arguments are grouped by type rather than following the field order: the root, the
   * language container, the four arrows, the five rounded items, four relative items and then two
   * texts. Within a group every parameter has the same type. A transposed pair such as aboutArrow
   * and feedbackArrow compiles and binds each field to the wrong view.
   */
  public PcFragmentSettingBinding(final AutoRelativeLayout rootLayout,
      final AutoRelativeLayout languageContainer,
      final ImageView languageArrow,
      final ImageView removeAdArrow,
      final ImageView aboutArrow,
      final ImageView feedbackArrow,
      final AutoRoundLinearLayout timeLimitItem,
      final AutoRoundLinearLayout passwordItem,
      final AutoRoundLinearLayout removeAdItem,
      final AutoRoundLinearLayout clearCacheItem,
      final AutoRoundLinearLayout logoutItem,
      final AutoRelativeLayout notificationItem,
      final AutoRelativeLayout privacyItem,
      final AutoRelativeLayout aboutItem, final AutoRelativeLayout feedbackItem,
      final AutoTextView versionText, final AutoTextView languageText) {
    this.timeLimitItem = timeLimitItem;
    this.passwordItem = passwordItem;
    this.removeAdItem = removeAdItem;
    this.clearCacheItem = clearCacheItem;
    this.logoutItem = logoutItem;
    this.rootLayout = rootLayout;
    this.languageContainer = languageContainer;
    this.notificationItem = notificationItem;
    this.privacyItem = privacyItem;
    this.aboutItem = aboutItem;
    this.feedbackItem = feedbackItem;
    this.versionText = versionText;
    this.languageText = languageText;
    this.languageArrow = languageArrow;
    this.removeAdArrow = removeAdArrow;
    this.aboutArrow = aboutArrow;
    this.feedbackArrow = feedbackArrow;
  }

  /**
   * Returns rootLayout, the first constructor argument, rather than any of the item rows.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
