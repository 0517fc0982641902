/*
 * Implements ViewBinding with no views or factory methods, and getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorViewButtonBatchPublishBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
