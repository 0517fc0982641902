/*
 * Holds three children of an AutoFrameLayout root: an AutoRoundFrameLayout container, a
 * ColorLoadingView and a Space. There is no inflate here, so callers inflate the layout and hand
 * its root to bind. When a child is missing, bind logs through ErrorLogger instead of throwing.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.widgets.AutoRoundFrameLayout;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorItemMainAdsBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout root;

  @NonNull
  public final AutoRoundFrameLayout adsContainer;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * spacer is bound from the id sp_content.
   */
  @NonNull
  public final Space spacer;

  public ColorItemMainAdsBinding(@NonNull AutoFrameLayout root,
      @NonNull AutoRoundFrameLayout adsContainer, @NonNull ColorLoadingView loadingView,
      @NonNull Space spacer) {
    this.root = root;
    this.adsContainer = adsContainer;
    this.loadingView = loadingView;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  public static ColorItemMainAdsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported and null returned.
    int id;
    missingId: {
      id = R.id.fl_ads_container;
      AutoRoundFrameLayout adsContainer = (AutoRoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = (ColorLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.sp_content;
      Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed. The root must be an AutoFrameLayout for the
      // cast to pass.
      return new ColorItemMainAdsBinding((AutoFrameLayout) rootView, adsContainer, loadingView,
          spacer);
    }
    // bind is not marked @NonNull and returns null below, so callers must null-check before
    // reading any field.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
