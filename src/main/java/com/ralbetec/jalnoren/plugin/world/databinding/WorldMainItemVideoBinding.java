/*
 * Gives typed access to the seven required children of the world_main_item_video layout, with the
 * content container typed as ItemConstraintLayout. inflate puts the layout straight into a
 * caller's parent and binds that parent. bind checks each id in turn and only then calls the
 * constructor. The first missing child stops the lookups, and its resource name is sent to
 * ErrorLogger and carried by a NullPointerException, so a binding is either complete or not
 * created.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.ItemConstraintLayout;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemVideoBinding implements ViewBinding {
  /**
   * After inflate this is the caller-provided parent rather than a view of the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final WorldItemBadgeView badgeView;

  /**
   * findChildViewById is generic, so the result is cast to ItemConstraintLayout when it is
   * assigned. A view of another type under content_layout fails with a ClassCastException at the
   * lookup instead of reaching the missing-view report.
   */
  @NonNull
  public final ItemConstraintLayout contentLayout;

  @NonNull
  public final KidsImageView icon;

  @NonNull
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoRoundImageView videoTagIv;

  @NonNull
  public final AutoTextView worldTitle;

  /**
   * Assigns fields only; callers other than bind must pass non-null views themselves.
   */
  public WorldMainItemVideoBinding(@NonNull View rootView, @NonNull WorldItemBadgeView badgeView,
      @NonNull ItemConstraintLayout contentLayout, @NonNull KidsImageView icon,
      @NonNull AutoRoundImageView itemEditor, @NonNull AutoRoundImageView titleShadowView,
      @NonNull AutoRoundImageView videoTagIv, @NonNull AutoTextView worldTitle) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.itemEditor = itemEditor;
    this.titleShadowView = titleShadowView;
    this.videoTagIv = videoTagIv;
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
  public static WorldMainItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Guarding first means a null parent fails before any view is inflated.
    if (parent == null) {
      ErrorLogger.log("parent");
      throw new NullPointerException("parent");
    }
    // Given parent as root, this call adds the layout's views to parent and returns parent, which
    // is why its result is not kept.
    inflater.inflate(R.layout.world_main_item_video, parent);
    return bind(parent);
  }

  /**
   * Looks up seven required child views in field order and throws a NullPointerException after
   * logging if any is absent.
   */
  @NonNull
  public static  WorldMainItemVideoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the report below with its id.
    int id;
    // Success returns inside the block. Falling out of it means a break, with id naming the view
    // that was not found.
    missingId: {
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

      id = R.id.icon;
      KidsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // If item_editor is missing, the three earlier lookups succeed, id is R.id.item_editor at
      // the break, and the message ends in id/item_editor; later views are never checked.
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

      id = R.id.video_tag_iv;
      AutoRoundImageView videoTagIv = ViewBindings.findChildViewById(rootView, id);
      if (videoTagIv == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      return new WorldMainItemVideoBinding(rootView, badgeView, contentLayout, icon, itemEditor,
          titleShadowView, videoTagIv, worldTitle);
    }
    // Maps the numeric id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
