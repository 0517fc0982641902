/*
 * Binds nine child views of the color_fragment_main_community layout to typed fields, among them a
 * list, a loading view, a tips popup, image views and a pager. inflate inflates the layout and
 * passes its root to bind. bind checks each id in a fixed order and builds the binding only when
 * all nine exist. Several fields are bound to ids whose names differ from the field names, so
 * changing either side means checking the matching lookup in bind. An absent id throws a
 * NullPointerException naming its resource.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

public final class ColorFragmentMainCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * Bound to R.id.classify_rv, not to an id named after the field.
   */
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

  /**
   * Bound to R.id.iv_red_dot, and typed AutoRoundImageView like avatarImage, so the two can be
   * swapped in the constructor without a compile error.
   */
  @NonNull
  public final AutoRoundImageView coverImage;

  /**
   * Bound to R.id.iv_search.
   */
  @NonNull
  public final AppCompatImageView postButton;

  @NonNull
  public final ViewPager2 pagerView;

  /**
   * addButton and postButton share a type, as do avatarImage and coverImage, so the order of those
   * arguments must match the field order.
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
    return rootView;
  }

  @NonNull
  public static ColorFragmentMainCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorFragmentMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, shapes layout params only; attaching is handled below.
    View root = inflater.inflate(R.layout.color_fragment_main_community, parent, false);
    // attachToParent true needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorFragmentMainCommunityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block knows which id failed.
    int id;
    missingId: {
      id = R.id.classify_rv;
      // Searches the children of rootView and returns null if the id is absent, which breaks out
      // of the block.
      RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.content_loading;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.fl_show_creation;
      AutoFrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.followUserTipPopup;
      FollowUserTipsPopup followTipsPopup = ViewBindings.findChildViewById(rootView, id);
      if (followTipsPopup == null) {
        break missingId;
      }

      id = R.id.iv_add_creation;
      AppCompatImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      AutoRoundImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.theme_vp;
      ViewPager2 pagerView = ViewBindings.findChildViewById(rootView, id);
      if (pagerView == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the root must be an AutoConstraintLayout or this
      // cast throws ClassCastException.
      return new ColorFragmentMainCommunityBinding((AutoConstraintLayout) rootView, feedList, loadingView, contentContainer, followTipsPopup, addButton, avatarImage, coverImage, postButton, pagerView);
    }
    // For a missing iv_red_dot the message ends in id/iv_red_dot, naming the layout id rather than
    // the field coverImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
