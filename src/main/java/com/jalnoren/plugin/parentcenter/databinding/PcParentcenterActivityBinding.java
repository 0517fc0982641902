/*
 * Holds the views of a screen with five BBRadioButton tabs inside a RadioGroup, a back image, a
 * content layout and the outer root layout that getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.worldparentcenter.widget.BBRadioButton;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class PcParentcenterActivityBinding implements ViewBinding {

  public final BBRadioButton tabOne;

  public final BBRadioButton tabTwo;

  public final BBRadioButton tabThree;

  public final BBRadioButton tabFour;

  public final BBRadioButton tabFive;

  public final RadioGroup tabGroup;

  public final AutoRelativeLayout rootLayout;

  public final AutoRelativeLayout contentContainer;

  public final ImageView backIcon;

  /**
   * The five tab parameters share the BBRadioButton type, and rootLayout and contentContainer
   * share AutoRelativeLayout. Reordering them compiles but maps tabOne through tabFive to
   * different buttons, so pass them in the declared order.
   */
  public PcParentcenterActivityBinding(final AutoRelativeLayout rootLayout,
      final ImageView backIcon,
      final BBRadioButton tabOne,
      final BBRadioButton tabTwo, final BBRadioButton tabThree,
      final BBRadioButton tabFour, final BBRadioButton tabFive,
      final RadioGroup tabGroup,
      final AutoRelativeLayout contentContainer) {
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
    this.tabFour = tabFour;
    this.tabFive = tabFive;
    this.tabGroup = tabGroup;
    this.contentContainer = contentContainer;
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
