/*
 * Binds the game loading popup, whose root is itself the popup layout: bind looks up only back_iv
 * and loadingView and reuses the root view as popupLayout. inflate builds the tree from
 * world_popup_game_loading and hands its root to bind, which logs and throws if either child is
 * absent.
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

import com.jalnoren.plugin.base.widgets.WorldPageLoadingView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class WorldPopupGameLoadingBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final WorldPageLoadingView loadingView;

  /**
   * Refers to the same object as rootView once bind has built the holder, so changes made through
   * either field affect one view.
   */
  @NonNull
  public final AutoRelativeLayout popupLayout;

  public WorldPopupGameLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull WorldPageLoadingView loadingView,
      @NonNull AutoRelativeLayout popupLayout) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.loadingView = loadingView;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldPopupGameLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldPopupGameLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout attributes; attaching is done by hand below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.world_popup_game_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldPopupGameLoadingBinding bind(@NonNull View rootView) {
    // Records which of the two ids is being checked, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.loadingView;
      WorldPageLoadingView loadingView = (WorldPageLoadingView) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // There is no lookup for popupLayout: the root, cast to AutoRelativeLayout, serves as it.
      // This step cannot fail on absence, so only the two checks above can reach the failure path.
      AutoRelativeLayout popupLayout = (AutoRelativeLayout) rootView;

      return new WorldPopupGameLoadingBinding((AutoRelativeLayout) rootView, backIv, loadingView,
          popupLayout);
    }
    // Reached when back_iv or loadingView is absent. The name of the first missing id is logged
    // and an exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
