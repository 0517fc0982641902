/*
 * Binds the six views of the world_view_item_recent_entry layout (icon image, wave view, badge,
 * content layout, title and title shadow) to typed fields. inflate attaches the layout's views to
 * the given parent and then calls bind on that parent. bind looks each child up by id and
 * constructs the binding only when all six are found. Otherwise it logs and throws
 * NullPointerException carrying the missing id's resource name.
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
import com.ralbetec.jalnoren.world.view.ItemConstraintLayout;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldViewItemRecentEntryBinding implements ViewBinding {
  public final View rootView;

  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final WorldMainWaveView appIconWaveview;

  @NonNull
  public final WorldItemBadgeView badgeView;

  @NonNull
  public final ItemConstraintLayout contentLayout;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoTextView worldTitle;

  /**
   * Keeps the views as passed with no checks; bind only calls it once every lookup has succeeded,
   * so bindings from bind have no null field.
   */
  public WorldViewItemRecentEntryBinding(View rootView,
      KidsImageView appIconImgview, WorldMainWaveView appIconWaveview,
      WorldItemBadgeView badgeView, ItemConstraintLayout contentLayout,
      AutoRoundImageView titleShadowView, AutoTextView worldTitle) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.appIconWaveview = appIconWaveview;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.titleShadowView = titleShadowView;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldViewItemRecentEntryBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is logged and rejected first, as parent both receives the inflated views and
    // becomes the root that bind searches.
    if (parent == null) { ErrorLogger.logError("parent");throw new NullPointerException("parent"); }
    // The two-argument inflate with a non-null root attaches the views to parent, so calling
    // inflate again on the same parent adds them a second time.
    inflater.inflate(R.layout.world_view_item_recent_entry, parent);
    // Binding parent means getRoot returns the caller's parent rather than a separate inflated
    // view.
    return bind(parent);
  }

  @NonNull
  public static WorldViewItemRecentEntryBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The id assigned before each lookup is what survives a break, so the code after this block
    // can name the absent view.
    missingId: {
      id = R.id.app_icon_imgview;
      KidsImageView appIconImgview = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      id = R.id.app_icon_waveview;
      WorldMainWaveView appIconWaveview = ViewBindings.findChildViewById(rootView, id);
      if (appIconWaveview == null) {
        break missingId;
      }

      id = R.id.badge_view;
      WorldItemBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ItemConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_shadow_view;
      AutoRoundImageView titleShadowView = ViewBindings.findChildViewById(rootView, id);
      if (titleShadowView == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      return new WorldViewItemRecentEntryBinding(rootView, appIconImgview, appIconWaveview,
          badgeView, contentLayout, titleShadowView, worldTitle);
    }
    // The numeric id becomes its package:type/entry name here; getResourceName throws
    // Resources.NotFoundException for an unknown id.
    var missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
