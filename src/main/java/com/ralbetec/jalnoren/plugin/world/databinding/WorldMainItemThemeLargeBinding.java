/*
 * Gathers the views of the world_main_item_theme_large layout into one object with a final field
 * for each required child. inflate puts the layout's views straight into a caller-given parent and
 * passes that parent to bind. bind finds each child by id and builds the binding through the
 * constructor only when all nine were found. A missing child is reported to ErrorLogger and ends
 * in a NullPointerException naming its id, so a partly filled binding is never returned.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.widget.WorldItemBadgeView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemThemeLargeBinding implements ViewBinding {
  /**
   * Holds the view bind was called with. After inflate this is the caller's parent, not a view
   * from the layout, and the other fields are views found beneath it.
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
  public final AutoRoundImageView itemEditor;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoRoundImageView videoTagIv;

  @NonNull
  public final AutoLinearLayout videoTitleLayout;

  @NonNull
  public final AutoTextView videoTitleTv;

  @NonNull
  public final AutoTextView worldTitle;

  /**
   * Only assigns its arguments and checks nothing. Only bind guarantees that every field is
   * non-null, so a caller building this directly must pass real views.
   */
  public WorldMainItemThemeLargeBinding(@NonNull View rootView,
      @NonNull KidsImageView appIconImgview, @NonNull WorldMainWaveView appIconWaveview,
      @NonNull WorldItemBadgeView badgeView, @NonNull AutoRoundImageView itemEditor,
      @NonNull AutoRoundImageView titleShadowView, @NonNull AutoRoundImageView videoTagIv,
      @NonNull AutoLinearLayout videoTitleLayout, @NonNull AutoTextView videoTitleTv,
      @NonNull AutoTextView worldTitle) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.appIconWaveview = appIconWaveview;
    this.badgeView = badgeView;
    this.itemEditor = itemEditor;
    this.titleShadowView = titleShadowView;
    this.videoTagIv = videoTagIv;
    this.videoTitleLayout = videoTitleLayout;
    this.videoTitleTv = videoTitleTv;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout is added straight into it and the parent is then bound
   * as root. A null parent is logged and rejected with an exception without inflating anything.
   */
  @NonNull
  public static WorldMainItemThemeLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Checked first because the two-argument inflate below attaches only when it is given a
    // parent, and bind(parent) needs that parent to search.
    if (parent == null) {
      ErrorLogger.log("parent");
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater.inflate attaches the inflated views
    // to parent and returns parent, so its return value is not kept.
    inflater.inflate(R.layout.world_main_item_theme_large, parent);
    return bind(parent);
  }

  /**
   * Looks up nine child views in field order, and each one is required. If any is absent, it logs
   * and throws.
   */
  @NonNull
  public static  WorldMainItemThemeLargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the report below with its id.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only after a
    // break.
    missingId: {
      // id is set before each lookup so that at a break it names the view just found missing. For
      // example, if badge_view is absent, the first two lookups succeed, id is R.id.badge_view at
      // the break, and the message ends in id/badge_view.
      id = R.id.app_icon_imgview;
      KidsImageView appIconImgview = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so when several views are absent only the earliest in this
      // order is reported.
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

      id = R.id.video_title_layout;
      AutoLinearLayout videoTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLayout == null) {
        break missingId;
      }

      id = R.id.video_title_tv;
      AutoTextView videoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTv == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new WorldMainItemThemeLargeBinding(rootView, appIconImgview, appIconWaveview,
          badgeView, itemEditor, titleShadowView, videoTagIv, videoTitleLayout, videoTitleTv,
          worldTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, using rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: " + missingId);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
