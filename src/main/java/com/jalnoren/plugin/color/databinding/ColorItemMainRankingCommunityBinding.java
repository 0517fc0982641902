package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ColorItemMainRankingCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainRankingCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_item_main_ranking_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainRankingCommunityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info_container;
      AutoConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.rank_container;
      ConstraintLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      AutoRoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.crown_icon;
      ImageView crownIcon = ViewBindings.findChildViewById(rootView, id);
      if (crownIcon == null) {
        break missingId;
      }

      id = R.id.medal_icon;
      AppCompatImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalIcon == null) {
        break missingId;
      }

      id = R.id.frame;
      FitCircleImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      KidsImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.name_text;
      AutoTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.score_text;
      AutoTextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ColorItemMainRankingCommunityBinding((AutoConstraintLayout) rootView, avatar, infoContainer, rankContainer, cover, crownIcon, medalIcon, frame, image, loadingView, nameText, scoreText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
