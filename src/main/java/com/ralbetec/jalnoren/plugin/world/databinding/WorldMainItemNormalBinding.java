/*
 * Binds the seven child views of the world_main_item_normal layout, including an
 * ItemConstraintLayout content area, into typed final fields. inflate attaches the layout's views
 * straight to a non-null parent and passes that parent to bind. bind looks up each required id in
 * a fixed order. On the first miss it logs and throws with that id's resource name; otherwise it
 * builds the binding with the parent as its root. The binding keeps references to those views for
 * as long as the caller keeps it.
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

public final class WorldMainItemNormalBinding implements ViewBinding {
  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final WorldMainWaveView appIconWaveview;

  @NonNull
  public final WorldItemBadgeView badgeView;

  @NonNull
  public final ItemConstraintLayout contentLayout;

  @NonNull
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoTextView worldTitle;

  public final View rootView;

  public WorldMainItemNormalBinding(@NonNull View rootView,
      @NonNull KidsImageView appIconImgview, @NonNull WorldMainWaveView appIconWaveview,
      @NonNull WorldItemBadgeView badgeView, @NonNull ItemConstraintLayout contentLayout,
      @NonNull AutoRoundImageView itemEditor, @NonNull AutoRoundImageView titleShadowView,
      @NonNull AutoTextView worldTitle) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.appIconWaveview = appIconWaveview;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.itemEditor = itemEditor;
    this.titleShadowView = titleShadowView;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the parent that inflate filled or the view given to bind, so it belongs to the
    // caller and is not created here.
    return rootView;
  }

  @NonNull
  public static WorldMainItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // A null container is logged as "parent" and throws, because inflate and bind both depend
    // on it.
    if (parent == null) {
        ErrorLogger.logError("parent");
        throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the layout's views to it, which is
    // why bind below can search parent itself for them.
    inflater.inflate(R.layout.world_main_item_normal, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainItemNormalBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it therefore holds the id of the view
    // that was not found, which is what the error message reports.
    missingId: {
      id = R.id.app_icon_imgview;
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

      id = R.id.content_layout;
      // content_layout must be an ItemConstraintLayout in the layout. A different view type under
      // this id throws ClassCastException here rather than reaching the missing-view path.
      ItemConstraintLayout contentLayout = (ItemConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_editor;
      AutoRoundImageView itemEditor = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemEditor == null) {
        break missingId;
      }

      // Order matters for reporting. If title_shadow_view and world_title are both missing, the
      // break happens here, so only title_shadow_view appears in the message.
      id = R.id.title_shadow_view;
      AutoRoundImageView titleShadowView = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleShadowView == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The searched view becomes the stored root.
      return new WorldMainItemNormalBinding(rootView, appIconImgview, appIconWaveview, badgeView,
          contentLayout, itemEditor, titleShadowView, worldTitle);
    }
    // Reached only on a break. Logs the resource name of the first missing view and throws.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // getResourceName turns the numeric id into a "package:id/name" string. A missing
    // content_layout, for example, yields a message ending in "package:id/content_layout".
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
