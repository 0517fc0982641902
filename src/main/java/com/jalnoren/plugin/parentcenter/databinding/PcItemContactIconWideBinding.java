/*
 * ViewBinding declaring no views, so its getRoot yields null to every caller.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class PcItemContactIconWideBinding implements ViewBinding {

  @Override
  public final View getRoot() {
    return null;
  }
}
