/*
 * Binds the seventeen views of the world_view_item_rec_box layout to typed fields. These are five
 * numbered animation icons and an inset image, the app icon with its borders, layout and wave
 * view, a box image, a tag, two lamp views and a marquee title. inflate adds the layout's views to
 * a caller-supplied parent and hands that parent to bind, which finds each child by id in a fixed
 * order. The binding is built only when all seventeen are found; otherwise the first missing id is
 * logged through ErrorLogger and thrown as NullPointerException.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.AutoRoundFrameLayout;
import com.jalnoren.plugin.base.widgets.WorldMainWaveView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.ItemConstraintLayout;
import com.ralbetec.jalnoren.world.view.anim.RecBoxLampView;
import com.ralbetec.jalnoren.world.view.anim.RecBoxMarqueeView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

public final class WorldViewItemRecBoxBinding implements ViewBinding {
  /**
   * View the children were searched under; when the binding is built by inflate, this is the
   * parent passed in.
   */
  public final View rootView;

  /**
   * animIcon1 to animIcon5 are five separate required views with their own ids, anim_icon1 to
   * anim_icon5, and each must exist for bind to succeed.
   */
  @NonNull
  public final KidsImageView animIcon1;

  @NonNull
  public final KidsImageView animIcon2;

  @NonNull
  public final KidsImageView animIcon3;

  @NonNull
  public final KidsImageView animIcon4;

  @NonNull
  public final KidsImageView animIcon5;

  @NonNull
  public final KidsImageView animInset;

  @NonNull
  public final AutoLinearLayout appIconAnim;

  @NonNull
  public final KidsImageView appIconImgview;

  @NonNull
  public final AutoRoundFrameLayout appIconInnerBorder;

  @NonNull
  public final AutoFrameLayout appIconLayout;

  @NonNull
  public final ItemConstraintLayout appIconOutBorder;

  @NonNull
  public final WorldMainWaveView appIconWaveview;

  @NonNull
  public final AutoRoundImageView icRecBooxTag;

  @NonNull
  public final KidsImageView ivBox;

  /**
   * ivLampLeft and ivLampRight share the RecBoxLampView type but come from distinct ids, so
   * swapping the ids in the layout swaps which field gets which lamp.
   */
  @NonNull
  public final RecBoxLampView ivLampLeft;

  @NonNull
  public final RecBoxLampView ivLampRight;

  @NonNull
  public final RecBoxMarqueeView worldTitle;

  /**
   * Assigns each argument to its field unchecked; the non-null guarantee on the fields holds for
   * instances made by bind, which calls this only when every lookup succeeded.
   */
  public WorldViewItemRecBoxBinding(View rootView, KidsImageView animIcon1,
      KidsImageView animIcon2, KidsImageView animIcon3,
      KidsImageView animIcon4, KidsImageView animIcon5,
      KidsImageView animInset, AutoLinearLayout appIconAnim,
      KidsImageView appIconImgview, AutoRoundFrameLayout appIconInnerBorder,
      AutoFrameLayout appIconLayout, ItemConstraintLayout appIconOutBorder,
      WorldMainWaveView appIconWaveview, AutoRoundImageView icRecBooxTag,
      KidsImageView ivBox, RecBoxLampView ivLampLeft,
      RecBoxLampView ivLampRight, RecBoxMarqueeView worldTitle) {
    this.rootView = rootView;
    this.animIcon1 = animIcon1;
    this.animIcon2 = animIcon2;
    this.animIcon3 = animIcon3;
    this.animIcon4 = animIcon4;
    this.animIcon5 = animIcon5;
    this.animInset = animInset;
    this.appIconAnim = appIconAnim;
    this.appIconImgview = appIconImgview;
    this.appIconInnerBorder = appIconInnerBorder;
    this.appIconLayout = appIconLayout;
    this.appIconOutBorder = appIconOutBorder;
    this.appIconWaveview = appIconWaveview;
    this.icRecBooxTag = icRecBooxTag;
    this.ivBox = ivBox;
    this.ivLampLeft = ivLampLeft;
    this.ivLampRight = ivLampRight;
    this.worldTitle = worldTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldViewItemRecBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejects a null parent after logging it, since parent is both where the views are attached
    // and the root that bind searches.
    if (parent == null) { ErrorLogger.logError("parent");throw new NullPointerException("parent"); }
    // Passing a non-null root to the two-argument inflate attaches the inflated views to parent
    // right away, so repeated calls add the layout's views again.
    inflater.inflate(R.layout.world_view_item_rec_box, parent);
    // bind receives parent, not the value inflate returns, which makes parent the binding's root.
    return bind(parent);
  }

  @NonNull
  public static WorldViewItemRecBoxBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each step stores its id before looking it up, so breaking out of this labelled block leaves
    // id on the view that could not be found.
    missingId: {
      id = R.id.anim_icon1;
      KidsImageView animIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (animIcon1 == null) {
        break missingId;
      }

      id = R.id.anim_icon2;
      KidsImageView animIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (animIcon2 == null) {
        break missingId;
      }

      id = R.id.anim_icon3;
      KidsImageView animIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (animIcon3 == null) {
        break missingId;
      }

      id = R.id.anim_icon4;
      KidsImageView animIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (animIcon4 == null) {
        break missingId;
      }

      id = R.id.anim_icon5;
      KidsImageView animIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (animIcon5 == null) {
        break missingId;
      }

      id = R.id.anim_inset;
      KidsImageView animInset = ViewBindings.findChildViewById(rootView, id);
      if (animInset == null) {
        break missingId;
      }

      id = R.id.app_icon_anim;
      AutoLinearLayout appIconAnim = ViewBindings.findChildViewById(rootView, id);
      if (appIconAnim == null) {
        break missingId;
      }

      id = R.id.app_icon_imgview;
      KidsImageView appIconImgview = ViewBindings.findChildViewById(rootView, id);
      if (appIconImgview == null) {
        break missingId;
      }

      id = R.id.app_icon_inner_border;
      AutoRoundFrameLayout appIconInnerBorder = ViewBindings.findChildViewById(rootView, id);
      if (appIconInnerBorder == null) {
        break missingId;
      }

      id = R.id.app_icon_layout;
      AutoFrameLayout appIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (appIconLayout == null) {
        break missingId;
      }

      id = R.id.app_icon_out_border;
      ItemConstraintLayout appIconOutBorder = ViewBindings.findChildViewById(rootView, id);
      if (appIconOutBorder == null) {
        break missingId;
      }

      id = R.id.app_icon_waveview;
      WorldMainWaveView appIconWaveview = ViewBindings.findChildViewById(rootView, id);
      if (appIconWaveview == null) {
        break missingId;
      }

      id = R.id.ic_rec_boox_tag;
      AutoRoundImageView icRecBooxTag = ViewBindings.findChildViewById(rootView, id);
      if (icRecBooxTag == null) {
        break missingId;
      }

      id = R.id.iv_box;
      KidsImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = R.id.iv_lamp_left;
      RecBoxLampView ivLampLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLampLeft == null) {
        break missingId;
      }

      // The id resource is iv_lamp_Right with a capital R; resource names are case sensitive, so
      // the layout's id must match this spelling exactly.
      id = R.id.iv_lamp_Right;
      RecBoxLampView ivLampRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLampRight == null) {
        break missingId;
      }

      id = R.id.world_title;
      RecBoxMarqueeView worldTitle = ViewBindings.findChildViewById(rootView, id);
      if (worldTitle == null) {
        break missingId;
      }

      // Only reached after all seventeen lookups returned a view.
      return new WorldViewItemRecBoxBinding(rootView, animIcon1, animIcon2, animIcon3, animIcon4,
          animIcon5, animInset, appIconAnim, appIconImgview, appIconInnerBorder, appIconLayout,
          appIconOutBorder, appIconWaveview, icRecBooxTag, ivBox, ivLampLeft, ivLampRight,
          worldTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    var missingId = rootView.getResources().getResourceName(id);
    // The name is logged before the exception is thrown, so it is recorded even if a caller
    // catches the NullPointerException.
    ErrorLogger.logError("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
