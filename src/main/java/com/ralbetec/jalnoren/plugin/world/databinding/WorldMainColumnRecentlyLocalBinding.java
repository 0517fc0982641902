/*
 * Binds the world_main_column_recently_local layout, which exposes the same two views, with the
 * same types and ids, as the recently layout but is inflated from its own resource. inflate
 * creates the layout as its own subtree, adds it to the parent only when asked, and passes it to
 * bind. bind requires both views, checking the content item first, and logs and throws for the
 * first one absent.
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

public final class WorldMainColumnRecentlyLocalBinding implements ViewBinding {
  /**
   * Typed as AutoRelativeLayout because bind casts its argument to that type.
   */
  public final AutoRelativeLayout rootView;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final AutoRelativeLayout classifyContentLayout;

  public WorldMainColumnRecentlyLocalBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull WorldNormalContentView classifyContentItem,
      @NonNull AutoRelativeLayout classifyContentLayout) {
    this.rootView = rootView;
    this.classifyContentItem = classifyContentItem;
    this.classifyContentLayout = classifyContentLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldMainColumnRecentlyLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMainColumnRecentlyLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.world_main_column_recently_local, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return WorldMainColumnRecentlyLocalBinding.bind(root);
  }

  @NonNull
  public static WorldMainColumnRecentlyLocalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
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

      // The cast requires the layout's top element to be an AutoRelativeLayout. A missing view
      // never reaches this point; it goes to the log and throws instead.
      return new WorldMainColumnRecentlyLocalBinding((AutoRelativeLayout) rootView,
          classifyContentItem, classifyContentLayout);
    }
    // id still holds the id whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
