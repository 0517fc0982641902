/*
 * Binds the color_item_message_follow layout. inflate builds the tree and calls bind, which finds
 * the avatar, content text and time text under an AutoConstraintLayout root and passes them to the
 * public constructor. A missing view stops binding with a NullPointerException naming its id.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/** A follow message: the follower's avatar, the text and its time. */
public final class ColorItemMessageFollowBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoRoundImageView ivAvatar;

  /**
   * tvContent and tvTime are both AutoTextViews, so swapping their constructor arguments compiles
   * but shows each text in the other's view.
   */
  @NonNull
  public final AutoTextView tvContent;

  @NonNull
  public final AutoTextView tvTime;

  public ColorItemMessageFollowBinding(@NonNull AutoConstraintLayout rootView, @NonNull AutoRoundImageView ivAvatar, @NonNull AutoTextView tvContent, @NonNull AutoTextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in addView, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.color_item_message_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMessageFollowBinding bind(@NonNull View rootView) {
    int id;
    // With iv_avatar and tv_content found but tv_time missing, id is R.id.tv_time at the break and
    // the exception names it.
    missingId: {
      id = R.id.iv_avatar;
      AutoRoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoConstraintLayout.
      return new ColorItemMessageFollowBinding((AutoConstraintLayout) rootView, ivAvatar, tvContent, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
