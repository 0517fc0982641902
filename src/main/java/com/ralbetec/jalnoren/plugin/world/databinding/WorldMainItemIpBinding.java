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
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.plugin.world.R;

/**
 * Holds the two views of world_main_item_ip. The layout is inflated into a parent, which then
 * serves as the root.
 */
public final class WorldMainItemIpBinding implements ViewBinding {
  public final View rootView;

  @NonNull
  public final AutoConstraintLayout contentLayout;

  @NonNull
  public final KidsImageView iconIv;

  public WorldMainItemIpBinding(@NonNull View rootView,
      @NonNull AutoConstraintLayout contentLayout, @NonNull KidsImageView iconIv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconIv = iconIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A null parent is logged as "parent" and throws. Otherwise the layout is inflated into
   * the parent and the parent is bound.
   */
  @NonNull
  public static WorldMainItemIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    String errorMessage = "parent";
    if (parent != null) {
      inflater.inflate(R.layout.world_main_item_ip, parent);
      return WorldMainItemIpBinding.bind(parent);
    }
    ErrorLogger.log(errorMessage);
    throw new NullPointerException(errorMessage);
  }

  @NonNull
  public static WorldMainItemIpBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // contentLayout is checked before iconIv. Whichever is missing first is logged, and an
    // exception is thrown.
    missingId: {
      id = R.id.content_layout;
      AutoConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      KidsImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      return new WorldMainItemIpBinding(rootView, contentLayout, iconIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
