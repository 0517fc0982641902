/*
 * Gives typed access to the ten views of the world_view_item_cycle layout, including the large
 * icon, the game frames, the tag and VIP images, an ArcSeekBar and the title with its shadow
 * views. inflate attaches the layout's views to the caller's parent and passes that same parent to
 * bind. bind looks up every required child by id and builds the binding only when all are present.
 * If any is absent, bind logs the resource name through ErrorLogger and throws
 * NullPointerException, so it never returns a partly filled binding.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.ArcSeekBar;
import com.jalnoren.plugin.base.widgets.AutoRoundFrameLayout;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldViewItemCycleBinding implements ViewBinding {
  /**
   * Root that the child views were found under; a binding made by inflate holds the parent it was
   * given here, not a fresh view from the inflater.
   */
  public final View rootView;

  @NonNull
  public final KidsImageView appIconImgviewLarge;

  @NonNull
  public final AutoFrameLayout flGameBg;

  @NonNull
  public final AutoFrameLayout flGameInfoLarge;

  @NonNull
  public final AutoRoundImageView icCycleTag;

  @NonNull
  public final AutoRoundImageView ivVipLarge;

  @NonNull
  public final ArcSeekBar progressViewLarge;

  @NonNull
  public final AutoRoundImageView titleShadowView;

  @NonNull
  public final AutoRoundTextView tvModuleType;

  @NonNull
  public final AutoRoundFrameLayout tvModuleTypeShadow;

  @NonNull
  public final AutoTextView worldTitleLarge;

  /**
   * Stores the views exactly as passed without checking them; bind calls it only after all ten
   * lookups returned a view, which is what backs the NonNull annotations on the fields.
   */
  public WorldViewItemCycleBinding(View rootView, KidsImageView appIconImgviewLarge,
      AutoFrameLayout flGameBg, AutoFrameLayout flGameInfoLarge,
      AutoRoundImageView icCycleTag, AutoRoundImageView ivVipLarge,
      ArcSeekBar progressViewLarge, AutoRoundImageView titleShadowView,
      AutoRoundTextView tvModuleType, AutoRoundFrameLayout tvModuleTypeShadow,
      AutoTextView worldTitleLarge) {
    this.rootView = rootView;
    this.appIconImgviewLarge = appIconImgviewLarge;
    this.flGameBg = flGameBg;
    this.flGameInfoLarge = flGameInfoLarge;
    this.icCycleTag = icCycleTag;
    this.ivVipLarge = ivVipLarge;
    this.progressViewLarge = progressViewLarge;
    this.titleShadowView = titleShadowView;
    this.tvModuleType = tvModuleType;
    this.tvModuleTypeShadow = tvModuleTypeShadow;
    this.worldTitleLarge = worldTitleLarge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldViewItemCycleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is logged and rejected up front, because the layout's views are attached to
    // parent and parent then becomes the root that bind searches.
    if (parent == null) { ErrorLogger.logError("parent");throw new NullPointerException("parent"); }
    // With a non-null root, the two-argument inflate attaches the new views to parent, so each
    // call adds another copy of the layout's views to it.
    inflater.inflate(R.layout.world_view_item_cycle, parent);
    // bind is given parent rather than the return value of inflate, so getRoot later returns that
    // parent.
    return bind(parent);
  }

  @NonNull
  public static WorldViewItemCycleBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is set before every lookup, so a break out of this labelled block leaves it holding the
    // id that was not found, which the code after the block names.
    missingId: {
      id = R.id.app_icon_imgview_large;
      KidsImageView appIconImgviewLarge = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgviewLarge == null) {
        break missingId;
      }

      id = R.id.fl_game_bg;
      AutoFrameLayout flGameBg = ViewBindings.findChildViewById(rootView, id);
      if (flGameBg == null) {
        break missingId;
      }

      id = R.id.fl_game_info_large;
      AutoFrameLayout flGameInfoLarge = ViewBindings.findChildViewById(rootView, id);
      if (flGameInfoLarge == null) {
        break missingId;
      }

      id = R.id.ic_cycle_tag;
      AutoRoundImageView icCycleTag = ViewBindings.findChildViewById(rootView, id);
      if (icCycleTag == null) {
        break missingId;
      }

      id = R.id.iv_vip_large;
      AutoRoundImageView ivVipLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLarge == null) {
        break missingId;
      }

      id = R.id.progressView_large;
      ArcSeekBar progressViewLarge = ViewBindings.findChildViewById(rootView, id);
      if (progressViewLarge == null) {
        break missingId;
      }

      id = R.id.title_shadow_view;
      AutoRoundImageView titleShadowView = ViewBindings.findChildViewById(rootView, id);
      if (titleShadowView == null) {
        break missingId;
      }

      id = R.id.tv_module_type;
      AutoRoundTextView tvModuleType = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleType == null) {
        break missingId;
      }

      id = R.id.tv_module_type_shadow;
      AutoRoundFrameLayout tvModuleTypeShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTypeShadow == null) {
        break missingId;
      }

      id = R.id.world_title_large;
      AutoTextView worldTitleLarge = ViewBindings.findChildViewById(rootView, id);
      if (worldTitleLarge == null) {
        break missingId;
      }

      return new WorldViewItemCycleBinding(rootView, appIconImgviewLarge, flGameBg, flGameInfoLarge,
          icCycleTag, ivVipLarge, progressViewLarge, titleShadowView, tvModuleType,
          tvModuleTypeShadow, worldTitleLarge);
    }
    // getResourceName converts the numeric id into its full package:type/entry name for the
    // message; it throws Resources.NotFoundException if the id is not a known resource.
    var missingId = rootView.getResources().getResourceName(id);
    // Logging comes before the throw, so the missing view is recorded even when a caller catches
    // the exception.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
