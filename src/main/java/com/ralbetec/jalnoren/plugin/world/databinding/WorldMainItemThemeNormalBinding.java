/*
 * Binds the views of the world_main_item_theme_normal layout to typed final fields, including an
 * AutoConstraintLayout content container. inflate places the layout's views straight into a
 * required parent and passes that parent to bind. bind resolves the seven children by id in field
 * order and calls the constructor only when all of them were found. The first lookup that comes
 * back empty stops the search; its id is turned into a resource name, logged through ErrorLogger
 * and thrown as a NullPointerException.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.WorldMainWaveView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemThemeNormalBinding implements ViewBinding {
  /**
   * When created by inflate, this is the parent given by the caller, not a root from the layout,
   * and getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final WorldMainWaveView appIconWaveview;

  @NonNull
  public final WorldItemBadgeView badgeView;

  @NonNull
  public final AutoConstraintLayout contentLayout;

  @NonNull
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoTextView worldTitle;

  /**
   * Only assigns the fields. Null checks happen in bind, not here.
   */
  public WorldMainItemThemeNormalBinding(@NonNull View rootView,
      @NonNull KidsImageView appIconImgview, @NonNull WorldMainWaveView appIconWaveview,
      @NonNull WorldItemBadgeView badgeView, @NonNull AutoConstraintLayout contentLayout,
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
    return rootView;
  }

  /**
   * A parent is required because the layout is added straight into it and the parent is then bound
   * as root. A null parent is logged and a NullPointerException is thrown without inflating.
   */
  @NonNull
  public static WorldMainItemThemeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent would leave the two-argument inflate below with nothing to attach to and bind
    // with nothing to search, so it is rejected up front.
    if (parent == null) {
      ErrorLogger.log("parent");
      throw new NullPointerException("parent");
    }
    // Passing parent as root makes LayoutInflater attach the layout's views to it. The returned
    // parent is ignored because bind is called on parent directly.
    inflater.inflate(R.layout.world_main_item_theme_normal, parent);
    return bind(parent);
  }

  /**
   * Looks up seven required child views in field order and throws a NullPointerException after
   * logging if any is absent.
   */
  @NonNull
  public static  WorldMainItemThemeNormalBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the report below with its id.
    int id;
    // The normal return happens inside this block. The code after it runs only after a break, with
    // id holding the failed lookup.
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

      // content_layout is checked fourth. If it is missing, the three earlier views are found and
      // discarded, and the report names id/content_layout even if later views are also missing.
      id = R.id.content_layout;
      AutoConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_editor;
      AutoRoundImageView itemEditor = ViewBindings.findChildViewById(rootView, id);
      if (itemEditor == null) {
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

      // All seven locals are non-null here and are passed in constructor parameter order.
      return new WorldMainItemThemeNormalBinding(rootView, appIconImgview, appIconWaveview,
          badgeView, contentLayout, itemEditor, titleShadowView, worldTitle);
    }
    // Resolving the id to its full resource name makes the message readable; the id is one of the
    // R.id constants set above.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
