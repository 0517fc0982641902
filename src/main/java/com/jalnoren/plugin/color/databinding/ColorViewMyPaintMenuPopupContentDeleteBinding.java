/*
 * Declares no views or factories, and its getRoot returns null to callers.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewMyPaintMenuPopupContentDeleteBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
