/*
 * Binds the views of the color_activity_sticker_paints_page layout to typed fields: a
 * MainBackgroundView, an AutoFrameLayout, a RecyclerView, a Space and a plain View. inflate
 * creates the layout and passes its root to bind. bind checks five child ids in order and builds
 * the binding only once all are found. The first absent id is reported in a NullPointerException.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Holds the sticker paints page views: backgroundView, list flClose, list, spacer and vBg, all
 * final.
 */
public final class ColorActivityStickerPaintsPageBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final MainBackgroundView backgroundView;

  /**
   * An AutoFrameLayout under R.id.fl_close, whereas the search binding reads the same id as an
   * ImageView.
   */
  @NonNull
  public final AutoFrameLayout flClose;

  @NonNull
  public final RecyclerView rvLocal;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View vBg;

  /**
   * Stores the views without checks; only bind verifies that each was found.
   */
  public ColorActivityStickerPaintsPageBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull MainBackgroundView backgroundView, @NonNull AutoFrameLayout flClose,
      @NonNull RecyclerView rvLocal, @NonNull Space spacer, @NonNull View vBg) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.flClose = flClose;
    this.rvLocal = rvLocal;
    this.spacer = spacer;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if any, only provides layout params; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.color_activity_sticker_paints_page, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivityStickerPaintsPageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the return; id then holds the absent view's
    // id.
    missingId: {
      id = R.id.background_view;
      // Searches rootView's children, not rootView itself, and returns null when the id is absent.
      MainBackgroundView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.fl_close;
      AutoFrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.rv_local;
      RecyclerView rvLocal = ViewBindings.findChildViewById(rootView, id);
      if (rvLocal == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root cast runs after all five lookups; another root type throws ClassCastException.
      return new ColorActivityStickerPaintsPageBinding((AutoConstraintLayout) rootView, backgroundView, flClose, rvLocal, spacer, vBg);
    }
    // For a missing rv_local the message ends in id/rv_local, from getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
