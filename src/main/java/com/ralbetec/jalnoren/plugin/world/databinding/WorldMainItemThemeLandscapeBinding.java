/*
 * Binds the five child views of the world_main_item_theme_landscape layout into typed final
 * fields, inflating the layout directly into a parent the caller supplies. inflate attaches the
 * views to that parent and then passes the parent to bind. bind checks each required id in a fixed
 * order and stops at the first one it cannot find, logging and throwing with its resource name.
 * When all five are present, it builds the binding with the parent as its root.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.WorldMainWaveView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemThemeLandscapeBinding implements ViewBinding {
  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final WorldMainWaveView appIconWaveview;

  @NonNull
  public final WorldItemBadgeView badgeView;

  @NonNull
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final AutoTextView worldTitle;

  public final View rootView;

  public WorldMainItemThemeLandscapeBinding(@NonNull View rootView,
      @NonNull KidsImageView appIconImgview, @NonNull WorldMainWaveView appIconWaveview,
      @NonNull WorldItemBadgeView badgeView, @NonNull AutoRoundImageView itemEditor,
      @NonNull AutoTextView worldTitle) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.appIconWaveview = appIconWaveview;
    this.badgeView = badgeView;
    this.itemEditor = itemEditor;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the caller's container, the parent inflate filled or the view passed to bind, rather
    // than a view this class created.
    return rootView;
  }

  @NonNull
  public static WorldMainItemThemeLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is logged and throws, since the layout is inflated into it and bound
    // through it.
    if (parent == null) {
        ErrorLogger.logError("parent");
        throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to it, so they
    // are already present when bind searches parent.
    inflater.inflate(R.layout.world_main_item_theme_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainItemThemeLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the first id that was not found.
    missingId: {
      id = R.id.app_icon_imgview;
      // The view found under this id must be a KidsImageView. Another type under the same id
      // throws ClassCastException here rather than reaching the missing-view path.
      KidsImageView appIconImgview = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      id = R.id.app_icon_waveview;
      WorldMainWaveView appIconWaveview = (WorldMainWaveView) ViewBindings.findChildViewById(rootView, id);
      if (appIconWaveview == null) {
        break missingId;
      }

      id = R.id.badge_view;
      WorldItemBadgeView badgeView = (WorldItemBadgeView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.item_editor;
      AutoRoundImageView itemEditor = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemEditor == null) {
        break missingId;
      }

      // Checked last, so world_title is reported only when the four earlier views were all found.
      id = R.id.world_title;
      AutoTextView worldTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      return new WorldMainItemThemeLandscapeBinding(rootView, appIconImgview, appIconWaveview,
          badgeView, itemEditor, worldTitle);
    }
    // Only reached via a break. Logs the resource name of the missing id and throws
    // instead of returning a binding.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // getResourceName yields a "package:id/name" string. A missing item_editor, for example,
    // produces a message ending in "package:id/item_editor".
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
