/*
 * Contains no fields or factories, and getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorPopupCommonLoadingBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
