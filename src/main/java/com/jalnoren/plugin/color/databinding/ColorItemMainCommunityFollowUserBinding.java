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
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the views of one followed-user cell. Every field is final and is set only in
 * the constructor.
 */
public final class ColorItemMainCommunityFollowUserBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AutoRoundImageView avatar;

  @NonNull
  public final AutoRoundImageView badge;

  @NonNull
  public final AutoTextView name;

  /**
   * avatar and badge are both AutoRoundImageView, so their argument order must be kept.
   */
  public ColorItemMainCommunityFollowUserBinding(@NonNull AutoConstraintLayout root,
      @NonNull AutoRoundImageView avatar, @NonNull AutoRoundImageView badge,
      @NonNull AutoTextView name) {
    this.root = root;
    this.avatar = avatar;
    this.badge = badge;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_main_community_follow_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainCommunityFollowUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AutoRoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      AutoRoundImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.name;
      AutoTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ColorItemMainCommunityFollowUserBinding((AutoConstraintLayout) rootView, avatar, badge, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
