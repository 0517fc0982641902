/*
 * Gives typed access to a layout whose top element is a WorldRecentEntryColumnView. inflate
 * creates the view and passes it to bind, which checks it for null, casts it and stores it in both
 * rootView and columnView, so the two fields name one object.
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
import com.ralbetec.jalnoren.world.view.WorldRecentEntryColumnView;

public final class WorldColumnTypeRecentEntryBinding implements ViewBinding {
  @NonNull
  public final WorldRecentEntryColumnView rootView;

  @NonNull
  public final WorldRecentEntryColumnView columnView;

  public WorldColumnTypeRecentEntryBinding(@NonNull WorldRecentEntryColumnView rootView,
      @NonNull WorldRecentEntryColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldRecentEntryColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeRecentEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, leaving the view detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeRecentEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the layout's top view; the parent receives it
    // only through addView.
    View root = inflater.inflate(R.layout.world_column_type_recent_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeRecentEntryBinding bind(@NonNull View rootView) {
    // A null view is logged under the label rootView, and the method returns null.
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // The root itself is the column view; any other type throws ClassCastException.
    WorldRecentEntryColumnView columnView = (WorldRecentEntryColumnView) rootView;

    return new WorldColumnTypeRecentEntryBinding((WorldRecentEntryColumnView) rootView, columnView);
  }
}
