/*
 * Binds a layout consisting of one WorldSingleThemeColumnView, exposed through getRoot and as
 * columnView. inflate produces the view unattached, optionally adds it to the parent, then calls
 * bind, which casts the root instead of looking up children, so both fields hold the same view.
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
import com.ralbetec.jalnoren.world.view.WorldSingleThemeColumnView;

public final class WorldColumnTypeSingleThemeBinding implements ViewBinding {
  @NonNull
  public final WorldSingleThemeColumnView rootView;

  @NonNull
  public final WorldSingleThemeColumnView columnView;

  public WorldColumnTypeSingleThemeBinding(@NonNull WorldSingleThemeColumnView rootView,
      @NonNull WorldSingleThemeColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldSingleThemeColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeSingleThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeSingleThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the inflated column view, not the parent, which lets
    // bind cast it directly.
    View root = inflater.inflate(R.layout.world_column_type_single_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeSingleThemeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // A root of another type throws ClassCastException here.
    WorldSingleThemeColumnView columnView = (WorldSingleThemeColumnView) rootView;

    return new WorldColumnTypeSingleThemeBinding((WorldSingleThemeColumnView) rootView, columnView);
  }
}
