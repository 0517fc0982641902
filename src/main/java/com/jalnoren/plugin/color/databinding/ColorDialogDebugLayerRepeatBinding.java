/*
 * Implements ViewBinding with no view fields and no inflate or bind; getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorDialogDebugLayerRepeatBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
