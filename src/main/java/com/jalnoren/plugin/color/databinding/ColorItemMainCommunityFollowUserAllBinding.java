/*
 * Implements ViewBinding with no bound views and no factory methods; getRoot returns null.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ColorItemMainCommunityFollowUserAllBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
