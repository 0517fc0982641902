package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * Exposes the root, avatarImage, checkImage and bottomSpace. bottomSpace is typed as plain View.
 */
public final class ColorPopupAvatarChooseBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoRoundImageView avatarImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final View bottomSpace;

  public ColorPopupAvatarChooseBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoFrameLayout leftCaptionLayout, @NonNull AutoRoundImageView avatarImage,
      @NonNull ImageView checkImage, @NonNull RecyclerView recyclerView, @NonNull Space space,
      @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkImage = checkImage;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_popup_avatar_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupAvatarChooseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_caption_layout;
      AutoFrameLayout leftCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftCaptionLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AutoRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.check_image;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      return new ColorPopupAvatarChooseBinding((AutoConstraintLayout) rootView, leftCaptionLayout, avatarImage, checkImage, recyclerView, space, bottomSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
