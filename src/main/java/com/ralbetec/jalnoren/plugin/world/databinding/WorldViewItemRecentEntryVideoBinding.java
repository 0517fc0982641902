/*
 * Binds the three views of the world_view_item_recent_entry_video layout (an icon image, a rounded
 * content layout and a title text) to typed fields. inflate attaches the layout to a given parent
 * and runs bind on that parent. bind looks up each id and either returns a complete binding or
 * logs and throws NullPointerException naming the first missing view.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.AutoRoundConstraintLayout;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldViewItemRecentEntryVideoBinding implements ViewBinding {
  public final View rootView;

  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final AutoRoundConstraintLayout contentLayout;

  @NonNull
  public final AutoTextView titleTv;

  public WorldViewItemRecentEntryVideoBinding(View rootView,
      KidsImageView appIconImgview, AutoRoundConstraintLayout contentLayout,
      AutoTextView titleTv) {
    this.rootView = rootView;
    this.appIconImgview = appIconImgview;
    this.contentLayout = contentLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldViewItemRecentEntryVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is logged and refused, since the inflated views are added to it and it then
    // becomes the binding's root.
    if (parent == null) { ErrorLogger.logError("parent");throw new NullPointerException("parent"); }
    inflater.inflate(R.layout.world_view_item_recent_entry_video, parent);
    // Because bind runs on parent, getRoot on the result returns the caller's parent.
    return bind(parent);
  }

  @NonNull
  public static WorldViewItemRecentEntryVideoBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Because id is written before each lookup, breaking here leaves the missing view's id for the
    // message after the block.
    missingId: {
      id = R.id.app_icon_imgview;
      KidsImageView appIconImgview = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      id = R.id.content_layout;
      AutoRoundConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new WorldViewItemRecentEntryVideoBinding(rootView, appIconImgview, contentLayout,
          titleTv);
    }
    // getResourceName yields the package:type/entry name and throws Resources.NotFoundException
    // for an unknown id.
    var missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
