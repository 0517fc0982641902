/*
 * Binds the five child views of the world_main_item_landscape layout, which is inflated directly
 * into a parent the caller supplies instead of under a new root. inflate adds the layout's views
 * to that parent and then passes the parent to bind. bind looks up each required id under it in a
 * fixed order. It then either builds the binding or logs and throws on the first id it cannot
 * find. The finished object keeps the parent as its root and holds final references to the views
 * it found.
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

public final class WorldMainItemLandscapeBinding implements ViewBinding {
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

  public WorldMainItemLandscapeBinding(@NonNull View rootView,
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
    // Here the root is the parent given to inflate, or whatever view was passed to bind, so it is
    // the caller's container rather than a view this class created.
    return rootView;
  }

  @NonNull
  public static WorldMainItemLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is logged and throws, because the views are inflated into the parent and
    // then found through it.
    if (parent == null) {
        ErrorLogger.logError("parent");
        throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to parent, so
    // they are already its children when bind searches for them.
    inflater.inflate(R.layout.world_main_item_landscape, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainItemLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id being searched
    // for, so the code after the block can report exactly which view was missing.
    missingId: {
      id = R.id.app_icon_imgview;
      // The cast assumes the view with this id is a KidsImageView. A view of another type under
      // the same id fails here with a ClassCastException instead of taking the missing-view path.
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

      id = R.id.world_title;
      AutoTextView worldTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so every argument passed here is non-null.
      return new WorldMainItemLandscapeBinding(rootView, appIconImgview, appIconWaveview, badgeView,
          itemEditor, worldTitle);
    }
    // Reached only through a break. Logs the resource name of the missing id and throws
    // instead of returning a binding.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // getResourceName gives a "package:type/entry" string. If badge_view is absent, for example,
    // the message ends in the form "package:id/badge_view".
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
