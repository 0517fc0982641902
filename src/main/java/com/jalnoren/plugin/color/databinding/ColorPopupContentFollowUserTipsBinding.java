/*
 * Binds layout color_popup_content_follow_user_tips. inflate builds it and hands the root to bind.
 * bind locates avatar, iv_follow, title_text and subtitle_text in that order, casts the root to
 * AutoConstraintLayout and builds the binding; the first missing id becomes a NullPointerException
 * carrying its resource name.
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
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Tip popup content: an avatar, an ivFollow and two texts under a constraint root.
 */
public final class ColorPopupContentFollowUserTipsBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView ivFollow;

  /**
   * titleText and subtitleText are both AutoTextView, from ids title_text and subtitle_text.
   */
  @NonNull
  public final AutoTextView titleText;

  @NonNull
  public final AutoTextView subtitleText;

  /**
   * titleText and subtitleText have the same type, so a swapped call still compiles; keep the
   * field order.
   */
  public ColorPopupContentFollowUserTipsBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull AppCompatImageView ivFollow,
      @NonNull AutoTextView titleText, @NonNull AutoTextView subtitleText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivFollow = ivFollow;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupContentFollowUserTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupContentFollowUserTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater attaches nothing; the conditional addView does, and needs a non-null parent.
    View root = inflater.inflate(R.layout.color_popup_content_follow_user_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupContentFollowUserTipsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any step skips the return and leads to the throw, with id on the failed step.
    missingId: {
      id = R.id.avatar;
      // The id avatar is looked up first, so a layout missing several views reports this one if it
      // is among them.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_follow;
      AppCompatImageView ivFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.title_text;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AutoTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not an AutoConstraintLayout.
      return new ColorPopupContentFollowUserTipsBinding((AutoConstraintLayout) rootView, avatar, ivFollow, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
