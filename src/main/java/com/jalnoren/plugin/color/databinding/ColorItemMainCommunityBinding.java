/*
 * Creates and holds the views of the color_item_main_community layout. inflate turns the layout
 * into a view tree and passes its root to bind. bind finds eight required descendants in a fixed
 * order and hands them to the private constructor, so bind and inflate are the only ways to get an
 * instance. A missing descendant stops binding with a NullPointerException naming its id. getRoot
 * returns the concrete AutoConstraintLayout type, which still satisfies ViewBinding's View return
 * type.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.ralbetec.jalnoren.color.ui.view.like.MainRoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_item_main_community.xml: the views its screen code reads.
 */
public final class ColorItemMainCommunityBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final View vBg;

  @NonNull
  public final AutoRoundImageView iv;

  @NonNull
  public final ColorLoadingView loading;

  @NonNull
  public final ImageView goldBorder;

  @NonNull
  public final ImageView ivGoldBanner;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final AutoTextView tvName;

  @NonNull
  public final MainRoundLikeView vRoundLike;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ColorItemMainCommunityBinding(@NonNull AutoConstraintLayout rootView, @NonNull View vBg, @NonNull AutoRoundImageView iv, @NonNull ColorLoadingView loading, @NonNull ImageView goldBorder, @NonNull ImageView ivGoldBanner, @NonNull AvatarView avatarView, @NonNull AutoTextView tvName, @NonNull MainRoundLikeView vRoundLike) {
    this.rootView = rootView;
    this.vBg = vBg;
    this.iv = iv;
    this.loading = loading;
    this.goldBorder = goldBorder;
    this.ivGoldBanner = ivGoldBanner;
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.vRoundLike = vRoundLike;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorItemMainCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMainCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent becomes a separate addView call, so when attachToParent is true, parent has
    // to be non-null.
    View root = inflater.inflate(R.layout.color_item_main_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMainCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the constructor's parameter order, from v_bg to v_round_like. Because id is
    // written before each lookup, breaking out leaves it at the first missing id. For example,
    // with v_bg, iv and loading present but gold_border missing, the exception names gold_border
    // and the remaining four lookups are skipped.
    missingId: {
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.iv;
      AutoRoundImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.loading;
      ColorLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.gold_border;
      ImageView goldBorder = ViewBindings.findChildViewById(rootView, id);
      if (goldBorder == null) {
        break missingId;
      }

      id = R.id.iv_gold_banner;
      ImageView ivGoldBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldBanner == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AutoTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_round_like;
      MainRoundLikeView vRoundLike = ViewBindings.findChildViewById(rootView, id);
      if (vRoundLike == null) {
        break missingId;
      }

      // The cast needs the layout root to be an AutoConstraintLayout; a different root type throws
      // ClassCastException here.
      return new ColorItemMainCommunityBinding((AutoConstraintLayout) rootView, vBg, iv, loading, goldBorder, ivGoldBanner, avatarView, tvName, vRoundLike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
