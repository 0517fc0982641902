/*
 * Holds the views of one screen: two RecyclerViews, two text views, a KidsImageView, a plain
 * divider view and the outer layout that getRoot returns.
 */
package com.jalnoren.plugin.parentcenter.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class PcFragmentContactBinding implements ViewBinding {

  public final View divider;

  public final RecyclerView contactList;

  public final RecyclerView iconList;

  public final AutoTextView emptyText;

  public final AutoTextView headerText;

  public final KidsImageView coverImage;

  public final AutoRelativeLayout rootLayout;

  /**
   * contactList and iconList share the RecyclerView type, and emptyText and headerText share
   * AutoTextView. Swapped arguments therefore compile but bind the wrong views, so keep the
   * declared order.
   */
  public PcFragmentContactBinding(final AutoRelativeLayout rootLayout,
      final KidsImageView coverImage,
      final View divider,
      final RecyclerView contactList,
      final RecyclerView iconList, final AutoTextView emptyText,
      final AutoTextView headerText) {
    this.coverImage = coverImage;
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.contactList = contactList;
    this.iconList = iconList;
    this.emptyText = emptyText;
    this.headerText = headerText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
