/*
 * Provides typed access to a layout whose root element is a WorldPageDataColumnView. inflate
 * creates the tree, attaches it to the parent only when asked, and passes it to bind, which casts
 * the root and stores that single view as both rootView and columnView.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldPageDataColumnView;

public final class WorldColumnTypePageDataBinding implements ViewBinding {
  @NonNull
  public final WorldPageDataColumnView rootView;

  @NonNull
  public final WorldPageDataColumnView columnView;

  public WorldColumnTypePageDataBinding(@NonNull WorldPageDataColumnView rootView,
      @NonNull WorldPageDataColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldPageDataColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypePageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypePageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters and the explicit addView does the attaching.
    View root = inflater.inflate(R.layout.world_column_type_page_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypePageDataBinding bind(@NonNull View rootView) {
    // A null view is logged under the label rootView and null is returned.
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    WorldPageDataColumnView columnView = (WorldPageDataColumnView) rootView;

    // The same cast view fills both constructor arguments.
    return new WorldColumnTypePageDataBinding((WorldPageDataColumnView) rootView, columnView);
  }
}
