/*
 * A ViewBinding with no bound views, whose getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewLastTimeBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
