/*
 * Inflates the world_main_column_ip layout into a required parent and binds its
 * WorldNormalContentView child classifyContentItem. inflate attaches the layout's views to parent
 * and then hands parent to bind, so the binding's root is the caller's container, not a new view.
 * bind alone can also wrap any view that already holds that child.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.WorldNormalContentView;

public final class WorldMainColumnIpBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final WorldNormalContentView classifyContentItem;

  public WorldMainColumnIpBinding(@NonNull View root,
      @NonNull WorldNormalContentView classifyContentItem) {
    this.root = root;
    this.classifyContentItem = classifyContentItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WorldMainColumnIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Without a parent there is nothing to inflate into, so "parent" is logged and an
    // exception is thrown.
    if (parent == null) {
      ErrorLogger.logError("parent");
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is known to be non-null at this
    // point.
    inflater.inflate(R.layout.world_main_column_ip, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainColumnIpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.classify_content_item;
      WorldNormalContentView classifyContentItem =
          (WorldNormalContentView) ViewBindings.findChildViewById(rootView, id);
      if (classifyContentItem == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View type works as root. Only classify_content_item
      // is required to exist under it; otherwise the code below logs its resource name and throws.
      return new WorldMainColumnIpBinding(rootView, classifyContentItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
