/*
 * Holds final references to the views of one row: two rounded images, a plain icon image, two text
 * views and the outer layout that getRoot exposes.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ItemVideoCacheBinding implements ViewBinding {

  public final AutoRoundImageView cover;

  public final AutoRoundImageView thumbnail;

  public final ImageView icon;

  public final AutoTextView title;

  public final AutoTextView size;

  public final AutoRelativeLayout rootLayout;

  /**
   * The arguments come in a different order from the fields. cover and thumbnail share a type, as
   * do title and size. Passing either pair swapped still compiles, but it binds each field to the
   * other view.
   */
  public ItemVideoCacheBinding(final AutoRelativeLayout rootLayout,
      final ImageView icon,
      final AutoRoundImageView cover,
      final AutoRoundImageView thumbnail, final AutoTextView title, final AutoTextView size) {
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.cover = cover;
    this.thumbnail = thumbnail;
    this.title = title;
    this.size = size;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
