/*
 * Binds a layout whose top element is itself a WorldAreaDataColumnView, exposing that view through
 * getRoot and a columnView field. inflate builds the view tree and passes it to bind, which casts
 * the root rather than searching for children, so both fields hold the same object.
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
import com.ralbetec.jalnoren.world.view.WorldAreaDataColumnView;

public final class WorldColumnTypeAreaDataBinding implements ViewBinding {
  @NonNull
  public final WorldAreaDataColumnView rootView;

  @NonNull
  public final WorldAreaDataColumnView columnView;

  public WorldColumnTypeAreaDataBinding(@NonNull WorldAreaDataColumnView rootView,
      @NonNull WorldAreaDataColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldAreaDataColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeAreaDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeAreaDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view; the parent gets it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.world_column_type_area_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeAreaDataBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // There are no child lookups, and a root of any other type throws ClassCastException here.
    WorldAreaDataColumnView columnView = (WorldAreaDataColumnView) rootView;

    return new WorldColumnTypeAreaDataBinding((WorldAreaDataColumnView) rootView, columnView);
  }
}
