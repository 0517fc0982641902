/*
 * ViewBinding with no views and no factories, and its getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewParticleBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
