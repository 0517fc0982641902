/*
 * Binds layout color_item_search_user. inflate builds it and passes the root to bind. bind looks
 * up iv_avatar, tv_nickname, tv_user_id and v_line, casts the root to AutoConstraintLayout and
 * constructs the binding; the first missing id is thrown as NullPointerException with its resource
 * name.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Row with an ivAvatar, two text views and a vLine. The vLine is typed as plain View.
 */
public final class ColorItemSearchUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarView ivAvatar;

  /**
   * tvNickname and tvUserId are both AutoTextView, filled from tv_nickname and tv_user_id.
   */
  @NonNull
  public final AutoTextView tvNickname;

  @NonNull
  public final AutoTextView tvUserId;

  @NonNull
  public final View vLine;

  /**
   * tvNickname and tvUserId share a type, so swapped arguments compile; pass them in field order.
   */
  public ColorItemSearchUserBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AvatarView ivAvatar, @NonNull AutoTextView tvNickname, @NonNull AutoTextView tvUserId,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvUserId = tvUserId;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemSearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false leaves attaching to the explicit addView, while parent still informs the root's layout
    // params.
    View root = inflater.inflate(R.layout.color_item_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemSearchUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a break leaves id on the failed one.
    missingId: {
      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      id = R.id.v_line;
      // Any View subclass satisfies this lookup, as vLine is declared as View.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // ClassCastException is thrown if the root is not an AutoConstraintLayout.
      return new ColorItemSearchUserBinding((AutoConstraintLayout) rootView, ivAvatar, tvNickname, tvUserId, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
