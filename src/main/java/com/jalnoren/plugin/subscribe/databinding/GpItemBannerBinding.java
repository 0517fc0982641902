/*
 * Implements ViewBinding with no view fields and only a getRoot method.
 */
package com.jalnoren.plugin.subscribe.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class GpItemBannerBinding implements ViewBinding {

  @Override
  public View getRoot() {
    return null;
  }
}
