/*
 * Holds a popup rooted in an AutoConstraintLayout with one message text and one confirm rounded
 * text view, and getRoot returns that constraint layout.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcPopupRemoveAdBinding implements ViewBinding {

  public final AutoRoundTextView confirmButton;

  public final AutoTextView messageText;

  public final AutoConstraintLayout rootLayout;

  /**
   * Here the root is a constraint layout, not a relative one, and the message text comes before
   * the button in the argument list.
   */
  public PcPopupRemoveAdBinding(final AutoConstraintLayout rootLayout,
      final AutoTextView messageText,
      final AutoRoundTextView confirmButton) {
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
