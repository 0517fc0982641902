/*
 * No views are bound here, and getRoot returns null on every call.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewThemeLoadingBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
