/*
 * Holds typed references to five views of the world_main_column_theme layout: a content item, a
 * header area view, a header image, a header title text and a title view. inflate adds the
 * layout's views into a required parent and binds that parent, so the binding's root is the
 * caller's container. bind finds the five ids in a fixed order and builds the binding only when
 * all are present; otherwise it logs the first missing id's resource name and throws.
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
import com.ralbetec.jalnoren.world.view.WorldColumnTitleView;
import com.ralbetec.jalnoren.world.view.WorldNormalContentView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainColumnThemeBinding implements ViewBinding {
  /**
   * A plain View, because inflate makes the supplied parent the root.
   */
  public final View rootView;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final View headerAreaView;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final AutoTextView headerTitleTv;

  @NonNull
  public final WorldColumnTitleView titleView;

  /**
   * Stores the references as given; only bind checks that each one was found.
   */
  public WorldMainColumnThemeBinding(@NonNull View rootView,
      @NonNull WorldNormalContentView classifyContentItem, @NonNull View headerAreaView,
      @NonNull ImageView headerIv, @NonNull AutoTextView headerTitleTv,
      @NonNull WorldColumnTitleView titleView) {
    this.rootView = rootView;
    this.classifyContentItem = classifyContentItem;
    this.headerAreaView = headerAreaView;
    this.headerIv = headerIv;
    this.headerTitleTv = headerTitleTv;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required, and null gives a "parent" log entry and an exception. The inflated
   * views join the parent's existing children.
   */
  @NonNull
  public static WorldMainColumnThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    String errorMessage = "parent";
    if (parent != null) {
      // The two-argument inflate attaches the views to parent, so bind can search parent for them.
      inflater.inflate(R.layout.world_main_column_theme, parent);
      // Calling inflate twice on the same parent adds a second set of views with the same ids, and
      // bind may then pick up views from the first set.
      return WorldMainColumnThemeBinding.bind(parent);
    }
    ErrorLogger.log(errorMessage);
    throw new NullPointerException(errorMessage);
  }

  @NonNull
  public static WorldMainColumnThemeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is set before each lookup; if, say, the first four are found and title_view is not, the
      // message names title_view.
      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem = ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      id = R.id.header_area_view;
      View headerAreaView = ViewBindings.findChildViewById(rootView, id);
      if (headerAreaView == null) {
        break missingId;
      }

      id = R.id.header_iv;
      ImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.header_title_tv;
      AutoTextView headerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTv == null) {
        break missingId;
      }

      id = R.id.title_view;
      WorldColumnTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WorldMainColumnThemeBinding(rootView, classifyContentItem, headerAreaView,
          headerIv, headerTitleTv, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
