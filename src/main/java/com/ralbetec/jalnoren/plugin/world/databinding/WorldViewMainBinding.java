/*
 * Holds typed references to the eight views of world_view_main after one lookup pass, so callers
 * reach them without their own findViewById calls. inflate adds the layout's children to a
 * required parent and binds against that parent; bind can also be called on a view that already
 * contains them. A missing id is logged through ErrorLogger and thrown as a NullPointerException
 * naming the resource.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.main.MainBackgroundView;
import com.ralbetec.jalnoren.world.view.main.MainRecyclerView;
import com.ralbetec.jalnoren.world.view.main.MainRemoveAdMenu;
import com.ralbetec.jalnoren.world.view.main.MainSettingMenu;
import com.ralbetec.jalnoren.world.view.main.MainTabView;
import com.ralbetec.jalnoren.world.view.main.MainVipMenu;

/**
 * Binding for world_view_main, the other version's home. Its views are merged into the
 * container the layout was inflated into, which is the root.
 */
public final class WorldViewMainBinding implements ViewBinding {
  @NonNull
  public final MainBackgroundView backgroundView;

  @NonNull
  public final ImageView bgmIv;

  @NonNull
  public final View noNetView;

  @NonNull
  public final MainRecyclerView rv;

  @NonNull
  public final MainSettingMenu settingIv;

  @NonNull
  public final MainTabView tabView;

  @NonNull
  public final MainRemoveAdMenu viewRemoveAd;

  @NonNull
  public final MainVipMenu viewVip;

  /**
   * Here this is the parent given to inflate, not a view made from the layout, so getRoot returns
   * a view the caller already owned.
   */
  public final View rootView;

  public WorldViewMainBinding(@NonNull View rootView, @NonNull MainBackgroundView backgroundView, @NonNull ImageView bgmIv, @NonNull View noNetView, @NonNull MainRecyclerView rv, @NonNull MainSettingMenu settingIv, @NonNull MainTabView tabView, @NonNull MainRemoveAdMenu viewRemoveAd, @NonNull MainVipMenu viewVip) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bgmIv = bgmIv;
    this.noNetView = noNetView;
    this.rv = rv;
    this.settingIv = settingIv;
    this.tabView = tabView;
    this.viewRemoveAd = viewRemoveAd;
    this.viewVip = viewVip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the layout's views are added to it and no standalone root
   * exists to return, so null is logged and thrown before anything is inflated.
   */
  @NonNull
  public static WorldViewMainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
        ErrorLogger.logError("parent");
        throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to the non-null parent; its return value is
    // not needed because bind searches the parent.
    inflater.inflate(R.layout.world_view_main, parent);
    return bind(parent);
  }

  @NonNull
  public static WorldViewMainBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view for
    // the error after the block; success returns from inside the block.
    missingId: {
      id = R.id.background_view;
      // findChildViewById searches rootView's children rather than rootView itself, and the cast
      // throws ClassCastException if the view found has another type.
      MainBackgroundView backgroundView = (MainBackgroundView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bgm_iv;
      ImageView bgmIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgmIv == null) {
        break missingId;
      }

      id = R.id.no_net_view;
      View noNetView = (View) ViewBindings.findChildViewById(rootView, id);
      if (noNetView == null) {
        break missingId;
      }

      id = R.id.rv;
      MainRecyclerView rv = (MainRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      MainSettingMenu settingIv = (MainSettingMenu) ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.tab_view;
      MainTabView tabView = (MainTabView) ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.view_remove_ad;
      MainRemoveAdMenu viewRemoveAd = (MainRemoveAdMenu) ViewBindings.findChildViewById(rootView, id);
      if (viewRemoveAd == null) {
        break missingId;
      }

      id = R.id.view_vip;
      MainVipMenu viewVip = (MainVipMenu) ViewBindings.findChildViewById(rootView, id);
      if (viewVip == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new WorldViewMainBinding(rootView, backgroundView, bgmIv, noNetView, rv, settingIv, tabView, viewRemoveAd, viewVip);
    }
    // For example a missing rv gives a message ending in the full resource name, package:id/rv.
    ErrorLogger.logError("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    // The same message is rebuilt for the exception so the log and the thrown error match.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
