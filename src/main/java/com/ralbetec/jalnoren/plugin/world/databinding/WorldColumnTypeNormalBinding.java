/*
 * Binds a layout consisting of one WorldNormalColumnView, which serves both as the root returned
 * by getRoot and as columnView. inflate produces the view without attaching it, optionally adds it
 * to the parent, then defers to bind for the cast.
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
import com.ralbetec.jalnoren.world.view.WorldNormalColumnView;

public final class WorldColumnTypeNormalBinding implements ViewBinding {
  @NonNull
  public final WorldNormalColumnView rootView;

  @NonNull
  public final WorldNormalColumnView columnView;

  public WorldColumnTypeNormalBinding(@NonNull WorldNormalColumnView rootView,
      @NonNull WorldNormalColumnView columnView) {
    this.rootView = rootView;
    this.columnView = columnView;
  }

  @Override
  @NonNull
  public WorldNormalColumnView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldColumnTypeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new view belongs to no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldColumnTypeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root here is the inflated top view rather than the parent, which is why bind can cast it
    // directly.
    View root = inflater.inflate(R.layout.world_column_type_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldColumnTypeNormalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      ErrorLogger.logError("rootView");
      return null;
    }

    // A root of any other type throws ClassCastException; there are no children to look up.
    WorldNormalColumnView columnView = (WorldNormalColumnView) rootView;

    return new WorldColumnTypeNormalBinding((WorldNormalColumnView) rootView, columnView);
  }
}
