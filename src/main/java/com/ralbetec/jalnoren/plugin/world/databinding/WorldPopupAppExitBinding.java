/*
 * Binds the exit popup layout: inflate builds the tree from world_popup_app_exit and passes its
 * root to bind, which finds eleven child views by id and stores them, with the root, in one holder
 * of final fields. Lookups run in a fixed order, and the first absent child ends binding with a
 * logged exception rather than a holder with gaps. getRoot then exposes the root for the caller to
 * show.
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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupAppExitBinding implements ViewBinding {
  /**
   * The top of the bound tree, cast from the View given to bind and returned by getRoot.
   * rootLayout is a different view, found by id among its descendants.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout btnLayout;

  @NonNull
  public final AutoRoundTextView cancelTv;

  @NonNull
  public final AutoRoundTextView confirmTv;

  @NonNull
  public final KidsImageView coverIv;

  @NonNull
  public final AutoRoundImageView downloadingIv;

  @NonNull
  public final AutoRoundLinearLayout downloadingLayout;

  @NonNull
  public final AutoTextView freeTv;

  @NonNull
  public final AutoRoundRelativeLayout popupLayout;

  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView titleTv;

  @NonNull
  public final WorldMainWaveView waveView;

  /**
   * Stores the views as given, with no lookup or null check; bind is the path that verifies each
   * one exists.
   */
  public WorldPopupAppExitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout btnLayout, @NonNull AutoRoundTextView cancelTv,
      @NonNull AutoRoundTextView confirmTv, @NonNull KidsImageView coverIv,
      @NonNull AutoRoundImageView downloadingIv, @NonNull AutoRoundLinearLayout downloadingLayout,
      @NonNull AutoTextView freeTv, @NonNull AutoRoundRelativeLayout popupLayout,
      @NonNull AutoRelativeLayout rootLayout, @NonNull AutoTextView titleTv,
      @NonNull WorldMainWaveView waveView) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.coverIv = coverIv;
    this.downloadingIv = downloadingIv;
    this.downloadingLayout = downloadingLayout;
    this.freeTv = freeTv;
    this.popupLayout = popupLayout;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupAppExitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's XML layout attributes are not
    // applied and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupAppExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only lets the root's layout attributes become
    // LayoutParams for it. Attaching is done below, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.world_popup_app_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the exception is thrown while the root
    // already sits in parent.
    return bind(root);
  }

  @NonNull
  public static WorldPopupAppExitBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the code after the block can name the one that
    // failed.
    int id;
    // Each step sets id, looks up a child and leaves the block on null; the return runs only when
    // all eleven are found. If cancel_tv and title_tv were both absent, cancel_tv is reported
    // because it is checked first.
    missingId: {
      id = R.id.btn_layout;
      AutoLinearLayout btnLayout = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      AutoRoundTextView cancelTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      AutoRoundTextView confirmTv = (AutoRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      KidsImageView coverIv = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.downloading_iv;
      AutoRoundImageView downloadingIv = (AutoRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadingIv == null) {
        break missingId;
      }

      id = R.id.downloading_layout;
      AutoRoundLinearLayout downloadingLayout = (AutoRoundLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = R.id.free_tv;
      AutoTextView freeTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (freeTv == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      AutoRoundRelativeLayout popupLayout = (AutoRoundRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.root_layout;
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AutoTextView titleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.waveView;
      WorldMainWaveView waveView = (WorldMainWaveView) ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The root is cast only after every child is found; a root of another class throws
      // ClassCastException, not the logged missing-view error.
      return new WorldPopupAppExitBinding((AutoRelativeLayout) rootView, btnLayout, cancelTv,
          confirmTv, coverIv, downloadingIv, downloadingLayout, freeTv, popupLayout, rootLayout,
          titleTv, waveView);
    }
    // Reached only when a lookup returned null. The resource name is logged, and a
    // NullPointerException is thrown instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
