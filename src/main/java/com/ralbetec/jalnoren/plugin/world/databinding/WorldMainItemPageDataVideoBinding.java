/*
 * Binds the eight child views of the world_main_item_page_data_video layout, whose root is an
 * AutoRelativeLayout, into typed final fields. Unlike the merge-style bindings, inflate here
 * always creates a new root, optionally adds it to a parent, and then passes that root to bind.
 * bind finds each required id under the root in a fixed order. It then casts the root itself and
 * either builds the binding or logs and throws, naming the first missing id. The root is stored as
 * its concrete type, so getRoot needs no cast at the call site.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.ShadowLayout;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemPageDataVideoBinding implements ViewBinding {
  public final AutoRelativeLayout rootView;

  @NonNull
  public final WorldItemBadgeView badgeView;

  @NonNull
  public final AutoRelativeLayout bottomLayout;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final KidsImageView icon;

  @NonNull
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final AutoRoundTextView videoTimeTv;

  @NonNull
  public final AutoTextView worldTitle;

  /**
   * Takes the views as given with no checks. bind reaches this constructor only after every lookup
   * has returned a non-null view.
   */
  public WorldMainItemPageDataVideoBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull WorldItemBadgeView badgeView, @NonNull AutoRelativeLayout bottomLayout,
      @NonNull AutoRelativeLayout contentLayout, @NonNull KidsImageView icon,
      @NonNull AutoRoundImageView itemEditor, @NonNull ShadowLayout shadowLayout,
      @NonNull AutoRoundTextView videoTimeTv, @NonNull AutoTextView worldTitle) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.itemEditor = itemEditor;
    this.shadowLayout = shadowLayout;
    this.videoTimeTv = videoTimeTv;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldMainItemPageDataVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new root is not attached anywhere and gets no layout params from a
    // container. The caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMainItemPageDataVideoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from parent while leaving attachment to the step below. The returned view is the new root,
    // not parent.
    View root = inflater.inflate(R.layout.world_main_item_page_data_video, parent, false);
    // When attachToParent is true, addView(View) appends the root as the last child of parent
    // after inflation, so it sits on top of any earlier siblings.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, not parent, so the lookups search only this layout's own
    // subtree.
    return bind(root);
  }

  @NonNull
  public static WorldMainItemPageDataVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that could not be found.
    missingId: {
      id = R.id.badge_view;
      WorldItemBadgeView badgeView = (WorldItemBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      AutoRelativeLayout bottomLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      AutoRelativeLayout contentLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      KidsImageView icon = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.item_editor;
      AutoRoundImageView itemEditor = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemEditor == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      // shadow_layout must be a ShadowLayout. A view of another type under this id throws
      // ClassCastException here instead of taking the logged missing-view path.
      ShadowLayout shadowLayout = (ShadowLayout) ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.video_time_tv;
      AutoRoundTextView videoTimeTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTv == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // The root must itself be an AutoRelativeLayout. Any other root type fails this cast with
      // ClassCastException even though all eight children were found.
      return new WorldMainItemPageDataVideoBinding((AutoRelativeLayout) rootView, badgeView,
          bottomLayout, contentLayout, icon, itemEditor, shadowLayout, videoTimeTv, worldTitle);
    }
    // Only reached via a break. Logs the resource name of the missing id and throws.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // The message carries the missing id's resource name. If video_time_tv is absent, for example,
    // it ends in "package:id/video_time_tv".
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
