/*
 * View binding for the item_video_cache layout. It has a root AutoRelativeLayout with an ImageView
 * named cbSonPackage, two rounded image views (imgApp, imgBg) and two text views (tvDescribe,
 * tvName). inflate creates the view tree and hands it to bind. bind resolves the five children by
 * ID and returns a binding only when all of them exist; otherwise it throws with the missing ID's
 * name.
 */
package com.jalnoren.plugin.worldparentcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.worldparentcenter.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ItemVideoCacheBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * The five child references are final and set only after bind has found every one, so callers
   * can use them without null checks.
   */
  @NonNull
  public final ImageView cbSonPackage;

  @NonNull
  public final AutoRoundImageView imgApp;

  @NonNull
  public final AutoRoundImageView imgBg;

  @NonNull
  public final AutoTextView tvDescribe;

  @NonNull
  public final AutoTextView tvName;

  private ItemVideoCacheBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView cbSonPackage, @NonNull AutoRoundImageView imgApp,
      @NonNull AutoRoundImageView imgBg, @NonNull AutoTextView tvDescribe,
      @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.cbSonPackage = cbSonPackage;
    this.imgApp = imgApp;
    this.imgBg = imgBg;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.item_video_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCacheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order cb_son_package, img_app, img_bg, tv_describe, tv_name and stop at
    // the first miss. Only that first absent ID is reported, even if later ones are also missing.
    missingId: {
      id = R.id.cb_son_package;
      ImageView cbSonPackage = ViewBindings.findChildViewById(rootView, id);
      if (cbSonPackage == null) {
        break missingId;
      }

      id = R.id.img_app;
      AutoRoundImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AutoRoundImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AutoTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is an AutoRelativeLayout; any other type throws
      // ClassCastException.
      return new ItemVideoCacheBinding((AutoRelativeLayout) rootView, cbSonPackage, imgApp, imgBg,
          tvDescribe, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
