/*
 * Empty ViewBinding that declares no views, and its getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewHeaderSettingBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
