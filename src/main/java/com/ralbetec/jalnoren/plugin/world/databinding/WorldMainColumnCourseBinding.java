/*
 * Inflates the world_main_column_course layout straight into a given parent and binds its
 * KidsImageView child icon. There is no attachToParent flag and no one-argument inflate: the
 * parent always receives the inflated views, and the parent itself becomes the binding's root.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;

public final class WorldMainColumnCourseBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final KidsImageView icon;

  public WorldMainColumnCourseBinding(@NonNull View root, @NonNull KidsImageView icon) {
    this.root = root;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WorldMainColumnCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Without a parent there is nowhere to inflate into; the call logs "parent" and throws.
    if (parent == null) {
      ErrorLogger.logError("parent");
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to it, which
    // is why bind is given parent rather than the inflate result.
    inflater.inflate(R.layout.world_main_column_course, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainColumnCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      KidsImageView icon = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // root is typed as a plain View, so no cast is needed and any container passed to inflate is
      // accepted.
      return new WorldMainColumnCourseBinding(rootView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
