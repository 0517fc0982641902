/*
 * Inflates or wraps the world_main_column_page_data layout, giving access to its AutoFrameLayout
 * root, a WorldNormalContentView named classifyContentItem and an inner AutoFrameLayout named
 * classifyContentLayout. The one-argument inflate passes a null parent and no attach. The
 * three-argument form inflates detached and attaches only on request. Both then call bind, which
 * alone checks the children and constructs the binding.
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

public final class WorldMainColumnPageDataBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  @NonNull
  public final AutoFrameLayout classifyContentLayout;

  public WorldMainColumnPageDataBinding(@NonNull AutoFrameLayout root,
      @NonNull WorldNormalContentView classifyContentItem,
      @NonNull AutoFrameLayout classifyContentLayout) {
    this.root = root;
    this.classifyContentItem = classifyContentItem;
    this.classifyContentLayout = classifyContentLayout;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorldMainColumnPageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldMainColumnPageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout's own top view, which bind
    // needs as its root. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.world_main_column_page_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldMainColumnPageDataBinding bind(@NonNull View rootView) {
    // The labelled block lets each failed lookup jump straight to the error path with id still set
    // to that view: a missing classify_content_item stops the search before
    // classify_content_layout is tried.
    int id;
    missingId: {
      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem =
          (WorldNormalContentView) ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      id = R.id.classify_content_layout;
      AutoFrameLayout classifyContentLayout = (AutoFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (classifyContentLayout == null) {
        break missingId;
      }

      return new WorldMainColumnPageDataBinding((AutoFrameLayout) rootView, classifyContentItem,
          classifyContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
