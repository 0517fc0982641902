/*
 * ViewBinding around one AutoRoundLinearLayout, stored by the constructor and handed back
 * unchanged as the root view.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;

public final class PcViewSettingRemoveAdBinding implements ViewBinding {

  public final AutoRoundLinearLayout rootLayout;

  public PcViewSettingRemoveAdBinding(final AutoRoundLinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
