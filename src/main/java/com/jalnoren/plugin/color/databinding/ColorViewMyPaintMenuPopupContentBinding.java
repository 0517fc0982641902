/*
 * ViewBinding with no bound views, and its getRoot returns null instead of a root.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewMyPaintMenuPopupContentBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
