/*
 * Holds a popup's cancel and exit rounded text views and the outer layout, which getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcPopupExitBinding implements ViewBinding {

  public final AutoRoundTextView cancelButton;

  public final AutoRoundTextView exitButton;

  public final AutoRelativeLayout rootLayout;

  /**
   * cancelButton and exitButton share a type. Passing them swapped compiles but reverses which
   * view each field names.
   */
  public PcPopupExitBinding(final AutoRelativeLayout rootLayout,
      final AutoRoundTextView cancelButton,
      final AutoRoundTextView exitButton) {
    this.cancelButton = cancelButton;
    this.exitButton = exitButton;
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
