/*
 * Wraps a layout whose top view is a WorldIPColumnView. bind takes that view, checks it for null
 * and stores it twice, as rootView and columnView, so both fields refer to one object; inflate is
 * the usual path into bind.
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
import com.ralbetec.jalnoren.world.view.WorldIPColumnView;

public final class WorldColumnTypeIpBinding implements ViewBinding {
  @NonNull
  public final WorldIPColumnView rootView;

  @NonNull
  public final WorldIPColumnView columnView;

  public WorldColumnTypeIpBinding(@NonNull WorldIPColumnView rootView,
      @NonNull WorldIPColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldIPColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the column view
    // itself; addView attaches it only on request.
    View root = inflater.inflate(R.layout.world_column_type_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeIpBinding bind(@NonNull View rootView) {
    // A null view is logged under the label rootView, and the method returns null instead of a
    // binding.
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // No id lookup is made: the root is the column view, and any other type fails this cast.
    WorldIPColumnView columnView = (WorldIPColumnView) rootView;

    return new WorldColumnTypeIpBinding((WorldIPColumnView) rootView, columnView);
  }
}
