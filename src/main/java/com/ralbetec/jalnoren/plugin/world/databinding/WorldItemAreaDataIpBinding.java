/*
 * Inflates or wraps the world_item_area_data_ip layout and exposes its AutoFrameLayout root and
 * its KidsImageView icon as final fields. Both inflate overloads end in bind. bind is the only
 * place a binding is constructed and the only check that icon_iv exists, so callers get either a
 * complete binding or an exception.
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
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class WorldItemAreaDataIpBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final KidsImageView iconIv;

  public WorldItemAreaDataIpBinding(@NonNull AutoFrameLayout root,
      @NonNull KidsImageView iconIv) {
    this.root = root;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WorldItemAreaDataIpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldItemAreaDataIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies layout
    // parameters. Attaching is done separately below, and when attachToParent is true parent must
    // not be null.
    View root = inflater.inflate(R.layout.world_item_area_data_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldItemAreaDataIpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_iv;
      KidsImageView iconIv = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // rootView must itself be an AutoFrameLayout, or this cast fails.
      return new WorldItemAreaDataIpBinding((AutoFrameLayout) rootView, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
