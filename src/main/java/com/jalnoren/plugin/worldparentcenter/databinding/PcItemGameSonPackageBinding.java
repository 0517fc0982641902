/*
 * Binds one row of the game sub-package list. inflate loads the row layout, and bind resolves
 * seven children (two ImageViews, a round image view, an inner relative layout and three text
 * views) and passes them with the relative-layout root to the private constructor. Lookups run in
 * a fixed order and the first absent id stops the search, so the error names only that one id.
 * getRoot returns the root so the row can be placed wherever a View is expected.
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

public final class PcItemGameSonPackageBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView cbSonPackage;

  @NonNull
  public final ImageView imgApp;

  @NonNull
  public final AutoRoundImageView imgBg;

  /**
   * rlItem is found by id below the root, so it is a separate view from rootView even though both
   * are AutoRelativeLayouts.
   */
  @NonNull
  public final AutoRelativeLayout rlItem;

  @NonNull
  public final AutoTextView tvDescribe;

  @NonNull
  public final AutoTextView tvHidden;

  @NonNull
  public final AutoTextView tvName;

  private PcItemGameSonPackageBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView cbSonPackage, @NonNull ImageView imgApp, @NonNull AutoRoundImageView imgBg,
      @NonNull AutoRelativeLayout rlItem, @NonNull AutoTextView tvDescribe,
      @NonNull AutoTextView tvHidden, @NonNull AutoTextView tvName) {
    this.rootView = rootView;
    this.cbSonPackage = cbSonPackage;
    this.imgApp = imgApp;
    this.imgBg = imgBg;
    this.rlItem = rlItem;
    this.tvDescribe = tvDescribe;
    this.tvHidden = tvHidden;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcItemGameSonPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcItemGameSonPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is done by
    // hand. A true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pc_item_game_son_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcItemGameSonPackageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if cb_son_package is found but img_app is not, id holds img_app when the break
      // fires. The exception then names img_app even if later ids are also missing.
      id = R.id.cb_son_package;
      ImageView cbSonPackage = ViewBindings.findChildViewById(rootView, id);
      if (cbSonPackage == null) {
        break missingId;
      }

      id = R.id.img_app;
      ImageView imgApp = ViewBindings.findChildViewById(rootView, id);
      if (imgApp == null) {
        break missingId;
      }

      id = R.id.img_bg;
      AutoRoundImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.rl_item;
      AutoRelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      AutoTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      AutoTextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All seven locals are non-null here. The root is cast, so a layout whose root is not an
      // AutoRelativeLayout fails with ClassCastException.
      return new PcItemGameSonPackageBinding((AutoRelativeLayout) rootView, cbSonPackage, imgApp,
          imgBg, rlItem, tvDescribe, tvHidden, tvName);
    }
    // Reached only through a break, so id is the last id that was looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
