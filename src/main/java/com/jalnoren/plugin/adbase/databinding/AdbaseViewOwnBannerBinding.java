/*
 * Binds the own-banner layout, whose root is an AutoConstraintLayout, to typed fields for its
 * child views plus the root itself. Callers either go through one of the two inflate overloads or
 * hand an existing root to bind. Both paths end in bind, which resolves every required child by ID
 * and throws, naming the first one missing. The root is also exposed as constraintLayout, so that
 * field and getRoot return the same object.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.jalnoren.plugin.adbase.widget.InterruptTouchLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class AdbaseViewOwnBannerBinding implements ViewBinding {
  @NonNull
  private final AutoConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adTipIv;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final AppCompatImageView bigImageIv;

  /**
   * Holds the same instance as rootView; bind assigns it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final AutoConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout flH5Container;

  @NonNull
  public final AutoFrameLayout flRender;

  @NonNull
  public final AutoRoundImageView iconIv;

  @NonNull
  public final InterruptTouchLinearLayout llVideo;

  @NonNull
  public final Space spContent;

  private AdbaseViewOwnBannerBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AppCompatImageView adTipIv, @NonNull AppCompatImageView bgIv,
      @NonNull AppCompatImageView bigImageIv, @NonNull FrameLayout flH5Container,
      @NonNull AutoFrameLayout flRender, @NonNull AutoRoundImageView iconIv,
      @NonNull InterruptTouchLinearLayout llVideo, @NonNull AutoConstraintLayout constraintLayout,
      @NonNull Space spContent) {
    this.rootView = rootView;
    this.adTipIv = adTipIv;
    this.bgIv = bgIv;
    this.bigImageIv = bigImageIv;
    this.flH5Container = flH5Container;
    this.flRender = flRender;
    this.iconIv = iconIv;
    this.llVideo = llVideo;
    this.constraintLayout = constraintLayout;
    this.spContent = spContent;
  }

  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the inflated root gets no layout params from a
   * parent.
   */
  @NonNull
  public static AdbaseViewOwnBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdbaseViewOwnBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params while attaching is done
    // separately below. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.adbase_view_own_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdbaseViewOwnBannerBinding bind(@NonNull View rootView) {
    // Each lookup sets id before searching, so a failed lookup leaves the offending ID in place.
    // For example, if bgIv is absent, adTipIv passes, id becomes R.id.bgIv, the break fires and
    // the message names that resource.
    int id;
    missingId: {
      id = R.id.adTipIv;
      AppCompatImageView adTipIv = ViewBindings.findChildViewById(rootView, id);
      if (adTipIv == null) {
        break missingId;
      }

      id = R.id.bgIv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.bigImageIv;
      AppCompatImageView bigImageIv = ViewBindings.findChildViewById(rootView, id);
      if (bigImageIv == null) {
        break missingId;
      }

      id = R.id.fl_h5_container;
      FrameLayout flH5Container = ViewBindings.findChildViewById(rootView, id);
      if (flH5Container == null) {
        break missingId;
      }

      id = R.id.fl_render;
      AutoFrameLayout flRender = ViewBindings.findChildViewById(rootView, id);
      if (flRender == null) {
        break missingId;
      }

      id = R.id.iconIv;
      AutoRoundImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.ll_video;
      InterruptTouchLinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      // Cast without a lookup: the root view itself serves as constraintLayout. A root that is not
      // an AutoConstraintLayout throws ClassCastException here rather than a missing-ID error.
      AutoConstraintLayout constraintLayout = (AutoConstraintLayout) rootView;

      id = R.id.sp_content;
      Space spContent = ViewBindings.findChildViewById(rootView, id);
      if (spContent == null) {
        break missingId;
      }

      return new AdbaseViewOwnBannerBinding((AutoConstraintLayout) rootView, adTipIv, bgIv,
          bigImageIv, flH5Container, flRender, iconIv, llVideo, constraintLayout, spContent);
    }
    // Only reached via break, with id pointing at the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
