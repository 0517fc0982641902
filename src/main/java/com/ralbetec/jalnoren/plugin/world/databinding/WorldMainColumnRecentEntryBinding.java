/*
 * Holds typed references to the twelve named views of the world_main_column_recent_entry layout,
 * whose top element is an AutoLinearLayout that serves as the binding's root. Both inflate
 * overloads create the layout as its own subtree and pass that subtree to bind; the one-argument
 * form just supplies no parent and no attach. bind finds each id in a fixed order and builds the
 * binding only when all twelve are present. Otherwise it logs the first missing id's resource name
 * and throws. The fields are assigned once in the constructor and never change.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldNormalContentView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainColumnRecentEntryBinding implements ViewBinding {
  /**
   * Typed as AutoLinearLayout, unlike the child fields, because bind casts the passed view to that
   * type before construction.
   */
  public final AutoLinearLayout rootView;

  @NonNull
  public final View backgroundBorderView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final AutoRelativeLayout classifyContentLayout;

  @NonNull
  public final View classifyLeftMargin;

  @NonNull
  public final View classifyRightMargin;

  @NonNull
  public final View contentPaddingView;

  @NonNull
  public final ImageView recentIv;

  @NonNull
  public final ImageView tagImage;

  @NonNull
  public final AutoLinearLayout tagLayout;

  @NonNull
  public final AutoTextView tagTitle;

  @NonNull
  public final AutoRelativeLayout tagView;

  public WorldMainColumnRecentEntryBinding(@NonNull AutoLinearLayout rootView,
      @NonNull View backgroundBorderView, @NonNull View backgroundView,
      @NonNull WorldNormalContentView classifyContentItem,
      @NonNull AutoRelativeLayout classifyContentLayout, @NonNull View classifyLeftMargin,
      @NonNull View classifyRightMargin, @NonNull View contentPaddingView,
      @NonNull ImageView recentIv, @NonNull ImageView tagImage,
      @NonNull AutoLinearLayout tagLayout, @NonNull AutoTextView tagTitle,
      @NonNull AutoRelativeLayout tagView) {
    this.rootView = rootView;
    this.backgroundBorderView = backgroundBorderView;
    this.backgroundView = backgroundView;
    this.classifyContentItem = classifyContentItem;
    this.classifyContentLayout = classifyContentLayout;
    this.classifyLeftMargin = classifyLeftMargin;
    this.classifyRightMargin = classifyRightMargin;
    this.contentPaddingView = contentPaddingView;
    this.recentIv = recentIv;
    this.tagImage = tagImage;
    this.tagLayout = tagLayout;
    this.tagTitle = tagTitle;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    // Returns the inflated layout's own top view, which inflate attaches to a parent only when
    // asked.
    return rootView;
  }

  @NonNull
  public static WorldMainColumnRecentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's layout attributes are dropped and the caller gets a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMainColumnRecentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can produce layout params for the root; attach is always
    // false here so that the returned view is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.world_main_column_recent_entry, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly;
    // the view then goes after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return WorldMainColumnRecentEntryBinding.bind(root);
  }

  @NonNull
  public static WorldMainColumnRecentEntryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Assigning id before each lookup lets the code after the block name the failing view; if
      // background_border_view is missing, the message names it even when later views are missing
      // too.
      id = R.id.background_border_view;
      View backgroundBorderView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundBorderView == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem = ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      id = R.id.classify_content_layout;
      AutoRelativeLayout classifyContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (classifyContentLayout == null) {
        break missingId;
      }

      id = R.id.classify_left_margin;
      View classifyLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (classifyLeftMargin == null) {
        break missingId;
      }

      id = R.id.classify_right_margin;
      View classifyRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (classifyRightMargin == null) {
        break missingId;
      }

      id = R.id.content_padding_view;
      View contentPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (contentPaddingView == null) {
        break missingId;
      }

      id = R.id.recent_iv;
      ImageView recentIv = ViewBindings.findChildViewById(rootView, id);
      if (recentIv == null) {
        break missingId;
      }

      id = R.id.tag_image;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      AutoLinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_title;
      AutoTextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.tagView;
      AutoRelativeLayout tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top element is not an AutoLinearLayout,
      // which can happen only after every child was found.
      return new WorldMainColumnRecentEntryBinding((AutoLinearLayout) rootView,
          backgroundBorderView, backgroundView, classifyContentItem, classifyContentLayout,
          classifyLeftMargin, classifyRightMargin, contentPaddingView, recentIv, tagImage, tagLayout,
          tagTitle, tagView);
    }
    // id still holds the last id tried, which is the missing one; getResourceName gives its
    // package-qualified name for both the log and the exception.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    // A missing view gives a log entry and an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
