/*
 * Binds the color_item_message_item layout under an AutoConstraintLayout root: three pairs of
 * AvatarLayout and AutoRoundImageView, a message text, a time text and another AutoRoundImageView.
 * inflate builds the tree and calls bind. bind finds all nine views in the order of the
 * constructor's parameters and throws a NullPointerException naming the first missing id. Every
 * pair is required, so all three avatar slots must exist in the layout.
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
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/** A message on the user's work: up to three operator avatars, the text, its time and the work's cover. */
public final class ColorItemMessageItemBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AvatarLayout avatarLayout1;

  /**
   * The numbered fields pair avatarLayoutN with ivHeadN. Since the three pairs share types, mixing
   * up their positions in the constructor call still compiles.
   */
  @NonNull
  public final AutoRoundImageView ivHead1;

  @NonNull
  public final AvatarLayout avatarLayout2;

  @NonNull
  public final AutoRoundImageView ivHead2;

  @NonNull
  public final AvatarLayout avatarLayout3;

  @NonNull
  public final AutoRoundImageView ivHead3;

  /**
   * tvMessage and tvTime share a type, so only their names tell their constructor arguments apart.
   */
  @NonNull
  public final AutoTextView tvMessage;

  @NonNull
  public final AutoTextView tvTime;

  @NonNull
  public final AutoRoundImageView ivTheme;

  public ColorItemMessageItemBinding(@NonNull AutoConstraintLayout rootView, @NonNull AvatarLayout avatarLayout1, @NonNull AutoRoundImageView ivHead1, @NonNull AvatarLayout avatarLayout2, @NonNull AutoRoundImageView ivHead2, @NonNull AvatarLayout avatarLayout3, @NonNull AutoRoundImageView ivHead3, @NonNull AutoTextView tvMessage, @NonNull AutoTextView tvTime, @NonNull AutoRoundImageView ivTheme) {
    this.rootView = rootView;
    this.avatarLayout1 = avatarLayout1;
    this.ivHead1 = ivHead1;
    this.avatarLayout2 = avatarLayout2;
    this.ivHead2 = ivHead2;
    this.avatarLayout3 = avatarLayout3;
    this.ivHead3 = ivHead3;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.ivTheme = ivTheme;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only gives layout params. Attaching is done below and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.color_item_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups alternate avatar layout and head image for slots 1 to 3, then the two texts and
    // iv_theme. id is set before each lookup. For example, if avatar_layout_2 is found but
    // iv_head_2 is not, the fourth check breaks out with id at R.id.iv_head_2 and the exception
    // names it.
    missingId: {
      id = R.id.avatar_layout_1;
      AvatarLayout avatarLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout1 == null) {
        break missingId;
      }

      id = R.id.iv_head_1;
      AutoRoundImageView ivHead1 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead1 == null) {
        break missingId;
      }

      id = R.id.avatar_layout_2;
      AvatarLayout avatarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_head_2;
      AutoRoundImageView ivHead2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead2 == null) {
        break missingId;
      }

      id = R.id.avatar_layout_3;
      AvatarLayout avatarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout3 == null) {
        break missingId;
      }

      id = R.id.iv_head_3;
      AutoRoundImageView ivHead3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHead3 == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AutoTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.iv_theme;
      AutoRoundImageView ivTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivTheme == null) {
        break missingId;
      }

      // Only reached after all nine views were found. The cast requires an AutoConstraintLayout
      // root.
      return new ColorItemMessageItemBinding((AutoConstraintLayout) rootView, avatarLayout1, ivHead1, avatarLayout2, ivHead2, avatarLayout3, ivHead3, tvMessage, tvTime, ivTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
