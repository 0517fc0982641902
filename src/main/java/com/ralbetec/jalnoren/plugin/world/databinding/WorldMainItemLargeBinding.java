/*
 * Binds the nine child views of the world_main_item_large layout, including a video tag, a video
 * title row and a title shadow, into typed final fields. inflate attaches the layout's views
 * directly to a non-null parent and then hands that parent to bind. bind searches it for each
 * required id in declaration order. The first id that cannot be found stops the search, and that
 * id is logged and thrown. When every view is present, the constructor is called with all nine
 * views and the parent, which becomes the binding's root.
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
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldMainItemLargeBinding implements ViewBinding {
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

  public final View rootView;

  public WorldMainItemLargeBinding(@NonNull View rootView, @NonNull KidsImageView appIconImgview,
      @NonNull WorldMainWaveView appIconWaveview, @NonNull WorldItemBadgeView badgeView,
      @NonNull AutoRoundImageView itemEditor, @NonNull AutoRoundImageView titleShadowView,
      @NonNull AutoRoundImageView videoTagIv, @NonNull AutoLinearLayout videoTitleLayout,
      @NonNull AutoTextView videoTitleTv, @NonNull AutoTextView worldTitle) {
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
    // Returns the container the views were inflated into or bound against, not a view created by
    // this class, so detaching it removes the caller's own parent.
    return rootView;
  }

  @NonNull
  public static WorldMainItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Without a parent there is nothing to inflate into or bind against, so this logs and throws.
    if (parent == null) {
        ErrorLogger.logError("parent");
        throw new NullPointerException("parent");
    }
    // Because the two-argument inflate attaches to a non-null parent, the layout's views land
    // directly inside parent, and parent is the view bind then searches.
    inflater.inflate(R.layout.world_main_item_large, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldMainItemLargeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the first view that was not
    // found rather than one found earlier.
    missingId: {
      id = R.id.app_icon_imgview;
      // If a view with this id exists but is not a KidsImageView, this cast throws
      // ClassCastException and the missing-view log is never written.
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

      // title_shadow_view and video_tag_iv are both cast to AutoRoundImageView, so the layout must
      // use that type for each of them or the cast fails.
      id = R.id.title_shadow_view;
      AutoRoundImageView titleShadowView = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleShadowView == null) {
        break missingId;
      }

      id = R.id.video_tag_iv;
      AutoRoundImageView videoTagIv = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoTagIv == null) {
        break missingId;
      }

      // Lookups continue strictly in order. If both video_title_layout and world_title are absent,
      // the block stops here and only video_title_layout is reported.
      id = R.id.video_title_layout;
      AutoLinearLayout videoTitleLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoTitleLayout == null) {
        break missingId;
      }

      id = R.id.video_title_tv;
      AutoTextView videoTitleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitleTv == null) {
        break missingId;
      }

      id = R.id.world_title;
      AutoTextView worldTitle = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // Only reached when all nine views were found. The parent used for the search is stored as
      // the root.
      return new WorldMainItemLargeBinding(rootView, appIconImgview, appIconWaveview, badgeView,
          itemEditor, titleShadowView, videoTagIv, videoTitleLayout, videoTitleTv, worldTitle);
    }
    // Only reached via a break from the block above. The log names the missing id's resource and
    // an exception is thrown.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // The id is resolved to its resource name for the message. A missing video_tag_iv, for
    // example, reads "Missing required view with ID: package:id/video_tag_iv".
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
