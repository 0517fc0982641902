/*
 * Binds the rate popup: inflate builds the world_popup_rate tree and passes its root to bind. bind
 * finds five children by id, two of them KidsImageView instances, and stores them with the root in
 * final fields. If any child is absent, bind logs its name and throws, so a caller gets either a
 * complete holder or an exception.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldPopupRateBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final KidsImageView ivBadRate;

  @NonNull
  public final KidsImageView ivGoodRate;

  @NonNull
  public final ImageView rateCloseIv;

  @NonNull
  public final AutoRelativeLayout rateContentLayout;

  @NonNull
  public final AutoTextView rateTitleTv;

  /**
   * Stores views as given, with no lookup or null check; bind is where each reference is verified
   * to exist.
   */
  public WorldPopupRateBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull KidsImageView ivBadRate, @NonNull KidsImageView ivGoodRate,
      @NonNull ImageView rateCloseIv, @NonNull AutoRelativeLayout rateContentLayout,
      @NonNull AutoTextView rateTitleTv) {
    this.rootView = rootView;
    this.ivBadRate = ivBadRate;
    this.ivGoodRate = ivGoodRate;
    this.rateCloseIv = rateCloseIv;
    this.rateContentLayout = rateContentLayout;
    this.rateTitleTv = rateTitleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.world_popup_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw after any addView, leaving the root in parent.
    return bind(root);
  }

  @NonNull
  public static WorldPopupRateBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order bad rate, good rate, close, content layout, title. If
    // iv_good_rate and rate_title_tv are both gone, iv_good_rate is the name logged, since the
    // block is left at the first null.
    missingId: {
      id = R.id.iv_bad_rate;
      KidsImageView ivBadRate = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBadRate == null) {
        break missingId;
      }

      id = R.id.iv_good_rate;
      KidsImageView ivGoodRate = (KidsImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoodRate == null) {
        break missingId;
      }

      id = R.id.rate_close_iv;
      ImageView rateCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rateCloseIv == null) {
        break missingId;
      }

      id = R.id.rate_content_layout;
      AutoRelativeLayout rateContentLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateContentLayout == null) {
        break missingId;
      }

      id = R.id.rate_title_tv;
      AutoTextView rateTitleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (rateTitleTv == null) {
        break missingId;
      }

      // The root is cast last; a root of another class raises ClassCastException, not the logged
      // missing-view error.
      return new WorldPopupRateBinding((AutoRelativeLayout) rootView, ivBadRate, ivGoodRate,
          rateCloseIv, rateContentLayout, rateTitleTv);
    }
    // Logs the missing resource name and throws. No binding is built from a partial set of
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
