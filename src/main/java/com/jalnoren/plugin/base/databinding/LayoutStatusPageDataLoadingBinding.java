/*
 * View binding whose getRoot always returns null, so callers get no view.
 */
package com.jalnoren.plugin.base.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutStatusPageDataLoadingBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
