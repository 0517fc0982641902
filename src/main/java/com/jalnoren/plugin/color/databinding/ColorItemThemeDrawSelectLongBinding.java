/*
 * Carries no views, and getRoot returns null for every instance.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorItemThemeDrawSelectLongBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
