package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.popup.community.FollowUserTipsPopup;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Holds the community main page views, including a feed list, loading view, tips popup and pager.
 */
public final class ColorFragmentMainCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final AutoFrameLayout contentContainer;

  @NonNull
  public final FollowUserTipsPopup followTipsPopup;

  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final AutoRoundImageView avatarImage;

  @NonNull
  public final AutoRoundImageView coverImage;

  @NonNull
  public final AppCompatImageView postButton;

  @NonNull
  public final ViewPager2 pagerView;

  /**
   * Two pairs share a type: addButton with postButton, and avatarImage with coverImage. Swapping
   * arguments within a pair compiles but binds the wrong views.
   */
  public ColorFragmentMainCommunityBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull RecyclerView feedList, @NonNull ColorLoadingView loadingView,
      @NonNull AutoFrameLayout contentContainer, @NonNull FollowUserTipsPopup followTipsPopup,
      @NonNull AppCompatImageView addButton, @NonNull AutoRoundImageView avatarImage,
      @NonNull AutoRoundImageView coverImage, @NonNull AppCompatImageView postButton,
      @NonNull ViewPager2 pagerView) {
    this.rootView = rootView;
    this.feedList = feedList;
    this.loadingView = loadingView;
    this.contentContainer = contentContainer;
    this.followTipsPopup = followTipsPopup;
    this.addButton = addButton;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.postButton = postButton;
    this.pagerView = pagerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView as a plain View for the ViewBinding interface.
    return rootView;
  }
}
