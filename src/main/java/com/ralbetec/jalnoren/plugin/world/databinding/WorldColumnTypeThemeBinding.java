/*
 * Wraps a layout whose root element is a WorldThemeColumnView, storing that one view as rootView
 * and columnView. inflate builds the tree without attaching, adds it to the parent when asked, and
 * hands it to bind for a null check and a cast.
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
import com.ralbetec.jalnoren.world.view.WorldThemeColumnView;

public final class WorldColumnTypeThemeBinding implements ViewBinding {
  @NonNull
  public final WorldThemeColumnView rootView;

  @NonNull
  public final WorldThemeColumnView columnView;

  public WorldColumnTypeThemeBinding(@NonNull WorldThemeColumnView rootView,
      @NonNull WorldThemeColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldThemeColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The explicit addView below, not the inflater, does the attaching, so root stays the layout's
    // top view.
    View root = inflater.inflate(R.layout.world_column_type_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeThemeBinding bind(@NonNull View rootView) {
    // A null view is logged under the label rootView and null is returned.
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // No child lookup is made; a root of any other type fails this cast.
    WorldThemeColumnView columnView = (WorldThemeColumnView) rootView;

    return new WorldColumnTypeThemeBinding((WorldThemeColumnView) rootView, columnView);
  }
}
