/*
 * Gives typed access to a layout whose root element is a WorldCourseColumnView, storing that one
 * view as both rootView and columnView. inflate creates the tree unattached and hands it to bind,
 * which only casts the root.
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
import com.ralbetec.jalnoren.world.view.WorldCourseColumnView;

public final class WorldColumnTypeCourseBinding implements ViewBinding {
  @NonNull
  public final WorldCourseColumnView rootView;

  @NonNull
  public final WorldCourseColumnView columnView;

  public WorldColumnTypeCourseBinding(@NonNull WorldCourseColumnView rootView,
      @NonNull WorldCourseColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldCourseColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so root is the layout's top
    // view that bind expects.
    View root = inflater.inflate(R.layout.world_column_type_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeCourseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // The cast throws ClassCastException if the view passed in is any other type.
    WorldCourseColumnView columnView = (WorldCourseColumnView) rootView;

    return new WorldColumnTypeCourseBinding((WorldCourseColumnView) rootView, columnView);
  }
}
