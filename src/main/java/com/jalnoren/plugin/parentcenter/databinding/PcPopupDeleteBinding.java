/*
 * Holds the views of a popup layout: cancel and confirm rounded text views, a message text and the
 * outer layout returned by getRoot.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcPopupDeleteBinding implements ViewBinding {

  public final AutoRoundTextView cancelButton;

  public final AutoRoundTextView confirmButton;

  public final AutoRelativeLayout rootLayout;

  public final AutoTextView messageText;

  /**
   * cancelButton and confirmButton share a type, so swapping them compiles yet routes each field
   * to the other button.
   */
  public PcPopupDeleteBinding(final AutoRelativeLayout rootLayout,
      final AutoRoundTextView cancelButton,
      final AutoRoundTextView confirmButton,
      final AutoTextView messageText) {
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
