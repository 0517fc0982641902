/*
 * Holds typed references to the content item and its container in the world_main_column_recently
 * layout, whose top element is an AutoRelativeLayout used as the root. inflate builds the layout
 * as a separate subtree, attaches it only on request, and passes it to bind. bind requires both
 * views and otherwise logs and throws.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldNormalContentView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldMainColumnRecentlyBinding implements ViewBinding {
  public final AutoRelativeLayout rootView;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final AutoRelativeLayout classifyContentLayout;

  public WorldMainColumnRecentlyBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull WorldNormalContentView classifyContentItem,
      @NonNull AutoRelativeLayout classifyContentLayout) {
    this.rootView = rootView;
    this.classifyContentItem = classifyContentItem;
    this.classifyContentLayout = classifyContentLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    // Returns the inflated layout root, never the parent given to inflate.
    return rootView;
  }

  @NonNull
  public static WorldMainColumnRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached and without a parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMainColumnRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own top view; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.world_main_column_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WorldMainColumnRecentlyBinding.bind(root);
  }

  @NonNull
  public static WorldMainColumnRecentlyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The content item is checked before the layout, so if both are missing the item's id is
    // logged. Any missing view ends in a log entry and an exception.
    missingId: {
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

      // The cast fails with ClassCastException if the layout's top element is not an
      // AutoRelativeLayout.
      return new WorldMainColumnRecentlyBinding((AutoRelativeLayout) rootView, classifyContentItem,
          classifyContentLayout);
    }
    // id holds the id of the lookup that returned null, and getResourceName turns it into a
    // readable qualified name for the log and the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
