package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.color.widgets.FitCircleImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Typed references to the thirteen views of one ranking community item. Every field is final and
 * is set only in the constructor.
 */
public final class ColorItemMainRankingCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final AutoRoundImageView cover;

  @NonNull
  public final ImageView crownIcon;

  @NonNull
  public final FitCircleImageView frame;

  @NonNull
  public final KidsImageView image;

  @NonNull
  public final ColorLoadingView loadingView;

  @NonNull
  public final AppCompatImageView medalIcon;

  @NonNull
  public final AutoTextView nameText;

  @NonNull
  public final AutoTextView scoreText;

  @NonNull
  public final AutoConstraintLayout infoContainer;

  @NonNull
  public final ConstraintLayout rankContainer;

  /**
   * Arguments are matched by position. root and infoContainer are both AutoConstraintLayout, and
   * nameText and scoreText are both AutoTextView. Swapping either pair compiles but binds the
   * wrong views.
   */
  public ColorItemMainRankingCommunityBinding(@NonNull AutoConstraintLayout root,
      @NonNull AvatarView avatar, @NonNull AutoConstraintLayout infoContainer,
      @NonNull ConstraintLayout rankContainer, @NonNull AutoRoundImageView cover,
      @NonNull ImageView crownIcon, @NonNull AppCompatImageView medalIcon,
      @NonNull FitCircleImageView frame, @NonNull KidsImageView image,
      @NonNull ColorLoadingView loadingView, @NonNull AutoTextView nameText,
      @NonNull AutoTextView scoreText, @NonNull View divider) {
    this.root = root;
    this.avatar = avatar;
    this.infoContainer = infoContainer;
    this.rankContainer = rankContainer;
    this.cover = cover;
    this.crownIcon = crownIcon;
    this.medalIcon = medalIcon;
    this.frame = frame;
    this.image = image;
    this.loadingView = loadingView;
    this.nameText = nameText;
    this.scoreText = scoreText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
