/*
 * Binds a header row of two views, an outer layout and its title text, and exposes the layout as
 * the root.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ItemVideoCacheHeadBinding implements ViewBinding {

  public final AutoRelativeLayout rootLayout;

  public final AutoTextView titleText;

  /**
   * Both arguments are stored exactly as given, and rootLayout is what getRoot later returns.
   */
  public ItemVideoCacheHeadBinding(final AutoRelativeLayout rootLayout,
      final AutoTextView titleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
