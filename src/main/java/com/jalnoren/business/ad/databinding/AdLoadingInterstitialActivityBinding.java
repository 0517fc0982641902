/*
 * Implements ViewBinding with no view fields, and getRoot returns null instead of a view.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class AdLoadingInterstitialActivityBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
