/*
 * Creates and holds the views of the color_item_main_community_follow_user layout: an
 * AutoConstraintLayout root with two ImageViews and an AutoTextView. inflate builds the tree and
 * calls bind. Because the constructor is private, bind is the only way to construct the binding.
 * bind throws a NullPointerException naming the first id it cannot find.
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
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_item_main_community_follow_user.xml: the views its screen code reads.
 */
public final class ColorItemMainCommunityFollowUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * ivAvatar and ivRedDot are both ImageViews, so their constructor arguments can be swapped
   * without a compile error.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final AutoTextView tvNickname;

  private ColorItemMainCommunityFollowUserBinding(@NonNull AutoConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull ImageView ivRedDot, @NonNull AutoTextView tvNickname) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRedDot = ivRedDot;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.color_item_main_community_follow_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding bind(@NonNull View rootView) {
    int id;
    // If iv_avatar is found but iv_red_dot is not, id is R.id.iv_red_dot at the break and the
    // message names it.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AutoTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast requires an AutoConstraintLayout root; any other root type throws
      // ClassCastException.
      return new ColorItemMainCommunityFollowUserBinding((AutoConstraintLayout) rootView, ivAvatar, ivRedDot, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
