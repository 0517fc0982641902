/*
 * Holds a reference to each view of the subscribe screen: banner image and banner view, product
 * and image lists, title, price, subtitle, description and hint texts, subscribe button, cover
 * image, back button, scroll view and the enclosing layouts. The constructor is the only way to
 * build one, and each view must already have been looked up by the caller. getRoot returns the
 * outermost constraint layout for display.
 */
package com.jalnoren.plugin.subscribe.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.subscribe.view.SubscibeBannerImageView;
import com.jalnoren.plugin.subscribe.view.SubscribeBannerView;
import com.jalnoren.plugin.subscribe.view.SubscribeImageRecyclerView;
import com.jalnoren.plugin.subscribe.view.SubscribeScrollView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundTextView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class GpActivitySubscribeBinding implements ViewBinding {

  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final SubscibeBannerImageView bannerImage;

  @NonNull
  public final SubscribeBannerView bannerView;

  @NonNull
  public final AutoRoundTextView subscribeButton;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final AutoLinearLayout footerLayout;

  /**
   * Filled from the constructor's btnBack argument.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AutoConstraintLayout bottomLayout;

  @NonNull
  public final AutoTextView priceText;
  @NonNull
  public final AutoTextView subtitleText;
  @NonNull
  public final AutoTextView descriptionText;
  @NonNull
  public final AutoTextView subscribeHint;
  /**
   * A plain RecyclerView, unlike imageRecycler, which uses the SubscribeImageRecyclerView type.
   */
  @NonNull
  public final RecyclerView productRecycler;
  @NonNull
  public final SubscribeImageRecyclerView imageRecycler;
  @NonNull
  public final SubscribeScrollView scrollView;
  @NonNull
  public final AutoTextView titleText;

  /**
   * Takes eighteen views in an order unrelated to the field order, so callers must match arguments
   * by position. Five are AutoTextView and four are AutoConstraintLayout, so swapping two of the
   * same type still compiles and silently binds the wrong view.
   */
  public GpActivitySubscribeBinding(
      @NonNull
      AutoConstraintLayout rootView,
      @NonNull
      SubscibeBannerImageView bannerImage, @NonNull
      AutoConstraintLayout bottomLayout, @NonNull
      SubscribeBannerView bannerView, @NonNull
      AutoTextView titleText, @NonNull ImageView btnBack,
      @NonNull
      AutoTextView priceText,
      @NonNull SubscribeImageRecyclerView imageRecycler,
      @NonNull RecyclerView productRecycler,
      @NonNull AutoTextView subtitleText, @NonNull AutoLinearLayout footerLayout,
      @NonNull AutoTextView descriptionText,
      @NonNull AutoTextView subscribeHint,
      @NonNull AutoRoundTextView subscribeButton,
      @NonNull AutoRoundImageView coverImage,
      @NonNull AutoConstraintLayout contentLayout, AutoConstraintLayout headerLayout, SubscribeScrollView scrollView) {
    // Every final field, including contentLayout and headerLayout declared below getRoot, must be
    // assigned here or the class does not compile.
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bottomLayout = bottomLayout;
    this.priceText = priceText;
    this.subtitleText = subtitleText;

    this.subscribeButton = subscribeButton;
    this.backButton = btnBack;
    this.bannerView = bannerView;
    this.footerLayout = footerLayout;
    this.productRecycler = productRecycler;
    this.titleText = titleText;
    this.imageRecycler = imageRecycler;
    this.descriptionText = descriptionText;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.subscribeHint = subscribeHint;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The same rootView passed as the first constructor argument.
    return rootView;
  }

  /**
   * Declared after getRoot, but assigned in the constructor like the other fields.
   */
  @NonNull
  public final AutoConstraintLayout contentLayout;
  @NonNull
  public final AutoConstraintLayout headerLayout;
}
