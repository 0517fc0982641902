/*
 * Binds the color_item_community_user layout. inflate creates the view tree from that layout, bind
 * looks up five required children by id, and the constructor stores them with the root in final
 * fields. The root must be an AutoConstraintLayout, because bind casts it without a check. A
 * missing child stops binding with a NullPointerException naming the id, so a returned binding
 * never holds a null view.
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
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorItemCommunityUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final AutoTextView tvNickname;

  @NonNull
  public final AutoTextView tvUserId;

  /**
   * divider is bound as a plain View, so a view of any type with the divider id satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Arguments are matched by position. tvNickname and tvUserId share a type, so swapping them compiles
   * but binds the wrong text views.
   */
  public ColorItemCommunityUserBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView ivAvatar, @NonNull AppCompatImageView ivFollow,
      @NonNull AutoTextView tvNickname, @NonNull AutoTextView tvUserId, @NonNull View divider) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.ivFollow = ivFollow;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemCommunityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemCommunityUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching is done by hand
    // below, so when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.color_item_community_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemCommunityUserBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a null result breaks out of the labeled
    // block, id names the first missing view. For example, if iv_avatar is found but iv_follow is
    // not, the message names iv_follow.
    missingId: {
      id = R.id.iv_avatar;
      AutoRoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AutoTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      AutoTextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast fails if rootView is not an
      // AutoConstraintLayout.
      return new ColorItemCommunityUserBinding((AutoConstraintLayout) rootView, ivAvatar, ivFollow, tvNickname, tvUserId, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
