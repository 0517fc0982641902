/*
 * Binds a header row made of an outer layout and one title text view, and getRoot returns the
 * layout.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcItemGameSonPackageHeadBinding implements ViewBinding {

  public final AutoTextView headerTitle;

  public final AutoRelativeLayout rootLayout;

  /**
   * The arguments differ in type, so a swapped call is rejected at compile time.
   */
  public PcItemGameSonPackageHeadBinding(final AutoRelativeLayout rootLayout,
      final AutoTextView headerTitle) {
    this.rootLayout = rootLayout;
    this.headerTitle = headerTitle;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
