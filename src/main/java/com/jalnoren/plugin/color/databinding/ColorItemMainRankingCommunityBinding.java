/*
 * Creates and holds the views of the color_item_main_ranking_community layout, whose root is an
 * AutoConstraintLayout. It binds twelve required descendants, two of them the
 * AutoConstraintLayouts clHead and clButton. Every lookup searches from the root, so bind does not
 * depend on which container a view sits in. inflate builds the tree and calls bind. bind is the
 * only caller of the private constructor and throws a NullPointerException naming the first
 * missing id, so an instance never holds a null view.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_item_main_ranking_community.xml: the views its screen code reads.
 */
public final class ColorItemMainRankingCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final View vImage;

  @NonNull
  public final AutoRoundImageView iv;

  @NonNull
  public final ColorLoadingView loading;

  /**
   * clHead and clButton share the root's type, AutoConstraintLayout, so only their ids tell them
   * apart.
   */
  @NonNull
  public final AutoConstraintLayout clHead;

  /**
   * ivBg, ivHead and ivButton are all ImageViews, and tvName and tvNum are both AutoTextViews, so
   * swapped constructor arguments among them still compile.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AutoTextView tvName;

  @NonNull
  public final AutoConstraintLayout clButton;

  @NonNull
  public final ImageView ivButton;

  /**
   * ivLike is a KidsImageView, unlike the plain ImageViews bound next to it.
   */
  @NonNull
  public final KidsImageView ivLike;

  @NonNull
  public final AutoTextView tvNum;

  private ColorItemMainRankingCommunityBinding(@NonNull AutoConstraintLayout rootView, @NonNull View vImage, @NonNull AutoRoundImageView iv, @NonNull ColorLoadingView loading, @NonNull AutoConstraintLayout clHead, @NonNull ImageView ivBg, @NonNull ImageView ivHead, @NonNull AvatarView avatarView, @NonNull AutoTextView tvName, @NonNull AutoConstraintLayout clButton, @NonNull ImageView ivButton, @NonNull KidsImageView ivLike, @NonNull AutoTextView tvNum) {
    this.rootView = rootView;
    this.vImage = vImage;
    this.iv = iv;
    this.loading = loading;
    this.clHead = clHead;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.clButton = clButton;
    this.ivButton = ivButton;
    this.ivLike = ivLike;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemMainRankingCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainRankingCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is handled by addView instead of the inflater, so when it is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.color_item_main_ranking_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainRankingCommunityBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups run in constructor order. id is updated before each one, so a break
    // leaves it at the first missing view. For example, if everything up to avatar_view is found
    // but tv_name is absent, the eighth lookup breaks out and the message names tv_name.
    missingId: {
      id = R.id.v_image;
      View vImage = ViewBindings.findChildViewById(rootView, id);
      if (vImage == null) {
        break missingId;
      }

      id = R.id.iv;
      AutoRoundImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.loading;
      ColorLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.cl_head;
      AutoConstraintLayout clHead = ViewBindings.findChildViewById(rootView, id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.cl_button;
      AutoConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.iv_like;
      KidsImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_num;
      AutoTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. A root that is not an AutoConstraintLayout
      // throws ClassCastException at the cast.
      return new ColorItemMainRankingCommunityBinding((AutoConstraintLayout) rootView, vImage, iv, loading, clHead, ivBg, ivHead, avatarView, tvName, clButton, ivButton, ivLike, tvNum);
    }
    // getResourceName gives the full resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
