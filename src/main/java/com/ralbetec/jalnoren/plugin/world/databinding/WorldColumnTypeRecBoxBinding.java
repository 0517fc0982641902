/*
 * Wraps a layout made of a single WorldRecBoxColumnView, exposing it as the ViewBinding root and
 * as columnView. inflate builds the view unattached, adds it to the parent if requested, and hands
 * it to bind, which only casts it.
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
import com.ralbetec.jalnoren.world.view.WorldRecBoxColumnView;

public final class WorldColumnTypeRecBoxBinding implements ViewBinding {
  @NonNull
  public final WorldRecBoxColumnView rootView;

  @NonNull
  public final WorldRecBoxColumnView columnView;

  public WorldColumnTypeRecBoxBinding(@NonNull WorldRecBoxColumnView rootView,
      @NonNull WorldRecBoxColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldRecBoxColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeRecBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached in this form, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeRecBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the column view itself, which is what bind expects;
    // addView attaches it afterwards when asked.
    View root = inflater.inflate(R.layout.world_column_type_rec_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeRecBoxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // A view of any other type throws ClassCastException here, since the root is used as the
    // column view without a lookup.
    WorldRecBoxColumnView columnView = (WorldRecBoxColumnView) rootView;

    return new WorldColumnTypeRecBoxBinding((WorldRecBoxColumnView) rootView, columnView);
  }
}
