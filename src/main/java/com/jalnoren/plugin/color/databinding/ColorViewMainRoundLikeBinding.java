/*
 * Binds a like badge layout with a background image, a like icon and a count text inside an
 * AutoFrameLayout root. It offers three inflate forms: no parent, parent with an explicit attach
 * flag, and parent with attaching forced on. All three end in bind on the newly inflated root,
 * never on parent.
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
import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.plugin.color.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Binding for color_view_main_round_like.xml: the views its screen code reads.
 */
public final class ColorViewMainRoundLikeBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final KidsImageView ivLike;

  @NonNull
  public final AutoTextView tvLikeCount;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ColorViewMainRoundLikeBinding(@NonNull AutoFrameLayout rootView, @NonNull ImageView ivBg, @NonNull KidsImageView ivLike, @NonNull AutoTextView tvLikeCount) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLike = ivLike;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorViewMainRoundLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewMainRoundLikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind needs; addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.color_view_main_round_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shorthand for attaching to parent; parent is declared non-null here, which the three-argument
   * form needs when attachToParent is true.
   */
  @NonNull
  public static ColorViewMainRoundLikeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ColorViewMainRoundLikeBinding bind(@NonNull View rootView) {
    int id;
    // Checks iv_bg, iv_like, tv_like_count in that order, and id keeps the id of whichever lookup
    // broke out.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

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

      return new ColorViewMainRoundLikeBinding((AutoFrameLayout) rootView, ivBg, ivLike, tvLikeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
