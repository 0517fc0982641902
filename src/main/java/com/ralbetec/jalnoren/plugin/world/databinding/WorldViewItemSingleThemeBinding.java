/*
 * Binds the three views of the world_view_item_single_theme layout (an icon image, a tag image and
 * an ArcSeekBar) to typed fields. inflate adds the layout's views to a caller's parent and binds
 * that parent, so the binding's root is the parent itself. bind looks up all three ids and builds
 * the binding only if each is found; otherwise it logs and throws NullPointerException with the
 * missing resource name.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.ArcSeekBar;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;

public final class WorldViewItemSingleThemeBinding implements ViewBinding {
  public final View rootView;

  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final AutoRoundImageView icSingleThemeTag;

  @NonNull
  public final ArcSeekBar progressView;

  /**
   * Fields are assigned without checks; through bind they are all non-null, because construction
   * happens only after every lookup succeeds.
   */
  public WorldViewItemSingleThemeBinding(View rootView,
      KidsImageView appIconImgview, AutoRoundImageView icSingleThemeTag,
      ArcSeekBar progressView) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.icSingleThemeTag = icSingleThemeTag;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldViewItemSingleThemeBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) { ErrorLogger.logError("parent");throw new NullPointerException("parent"); }
    inflater.inflate(R.layout.world_view_item_single_theme, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldViewItemSingleThemeBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is updated before each lookup so that, after a break, it still names the view that was
    // not found.
    missingId: {
      id = R.id.app_icon_imgview;
      KidsImageView appIconImgview = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      id = R.id.ic_single_theme_tag;
      AutoRoundImageView icSingleThemeTag = ViewBindings.findChildViewById(rootView, id);
      if (icSingleThemeTag == null) {
        break missingId;
      }

      id = R.id.progressView;
      ArcSeekBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new WorldViewItemSingleThemeBinding(rootView, appIconImgview, icSingleThemeTag,
          progressView);
    }
    var missingId = rootView.getResources().getResourceName(id);
    // Logged before throwing, so the missing id is recorded even if the exception is caught.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
