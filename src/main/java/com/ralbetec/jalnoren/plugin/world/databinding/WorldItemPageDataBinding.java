/*
 * Inflates or wraps the world_item_page_data layout, whose AutoFrameLayout root holds one
 * WorldRecyclerView exposed as rv. Both inflate overloads delegate to bind. bind returns a binding
 * only when rv is found under the root; otherwise it logs the resource name and throws a
 * NullPointerException.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.WorldRecyclerView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class WorldItemPageDataBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final WorldRecyclerView rv;

  public WorldItemPageDataBinding(@NonNull AutoFrameLayout root, @NonNull WorldRecyclerView rv) {
    this.root = root;
    this.rv = rv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorldItemPageDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldItemPageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that the returned view is the inflated layout itself
    // rather than parent. Attaching happens in the next step only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.world_item_page_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldItemPageDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv;
      WorldRecyclerView rv = (WorldRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be an AutoFrameLayout.
      return new WorldItemPageDataBinding((AutoFrameLayout) rootView, rv);
    }
    // id still holds the rv resource ID here, so its name can be resolved. An exception is thrown
    // instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);

    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
