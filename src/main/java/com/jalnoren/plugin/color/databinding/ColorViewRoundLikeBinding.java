/*
 * Binds a round like view by inflating its layout straight into a RoundLikeView parent and binding
 * that parent, which holds the like icon and count text. bind casts its argument to RoundLikeView,
 * so the parent given to inflate must be one.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.color.ui.view.like.RoundLikeView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_view_round_like.xml: the views its screen code reads.
 */
public final class ColorViewRoundLikeBinding implements ViewBinding {
  @NonNull
  public final RoundLikeView rootView;

  @NonNull
  public final KidsImageView ivLike;

  @NonNull
  public final AutoTextView tvLikeCount;

  /**
   * Private, so instances come only from bind once both children are found.
   */
  private ColorViewRoundLikeBinding(@NonNull RoundLikeView rootView, @NonNull KidsImageView ivLike, @NonNull AutoTextView tvLikeCount) {
    this.rootView = rootView;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public RoundLikeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewRoundLikeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with a NullPointerException naming it, before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.color_view_round_like, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorViewRoundLikeBinding bind(@NonNull View rootView) {
    int id;
    // Looks up iv_like, then tv_like_count; a null result breaks out with id naming that view.
    missingId: {
      id = R.id.iv_like;
      KidsImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      AutoTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      return new ColorViewRoundLikeBinding((RoundLikeView) rootView, ivLike, tvLikeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
