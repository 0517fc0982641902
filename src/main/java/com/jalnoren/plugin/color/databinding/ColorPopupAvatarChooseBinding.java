package com.jalnoren.plugin.color.databinding;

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

}
