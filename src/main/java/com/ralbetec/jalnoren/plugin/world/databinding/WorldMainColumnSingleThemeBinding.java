/*
 * Holds typed references to the content item and its frame container from the
 * world_main_column_single_theme layout. inflate adds the layout's views directly into a required
 * parent and binds the parent itself, so the root is whatever ViewGroup the caller supplied. bind
 * requires both ids to be found under the root and otherwise logs the first missing id's name and
 * throws.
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
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class WorldMainColumnSingleThemeBinding implements ViewBinding {
  /**
   * A plain View, because the root is the caller's parent rather than a view from the layout.
   */
  public final View rootView;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final AutoFrameLayout classifyContentLayout;

  public WorldMainColumnSingleThemeBinding(@NonNull View rootView,
      @NonNull WorldNormalContentView classifyContentItem,
      @NonNull AutoFrameLayout classifyContentLayout) {
    this.rootView = rootView;
    this.classifyContentItem = classifyContentItem;
    this.classifyContentLayout = classifyContentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is logged as "parent" and throws. Otherwise the layout is added to the
   * parent and the parent is bound.
   */
  @NonNull
  public static WorldMainColumnSingleThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    String errorMessage = "parent";
    if (parent != null) {
      // The two-argument inflate attaches the views to parent; its return value is not needed,
      // since bind searches parent.
      inflater.inflate(R.layout.world_main_column_single_theme, parent);
      return WorldMainColumnSingleThemeBinding.bind(parent);
    }
    ErrorLogger.log(errorMessage);
    throw new NullPointerException(errorMessage);
  }

  @NonNull
  public static WorldMainColumnSingleThemeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem = ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      id = R.id.classify_content_layout;
      AutoFrameLayout classifyContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (classifyContentLayout == null) {
        break missingId;
      }

      // No cast here: any view can be the root, as long as both ids are found beneath it.
      return new WorldMainColumnSingleThemeBinding(rootView, classifyContentItem,
          classifyContentLayout);
    }
    // id names whichever lookup failed, so a found item with a missing container reports
    // classify_content_layout.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
