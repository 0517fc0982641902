/*
 * Binds the views of the color_activity_search layout to typed fields so screen code can reach
 * them without doing its own lookups. A caller gets an instance from inflate, which inflates the
 * layout and hands the root to bind, or calls bind directly on a root that is already inflated.
 * bind looks up eight child ids in a fixed order and builds the binding only when every one is
 * found. The first id that is absent ends the lookup with a NullPointerException naming it.
 */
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorActivitySearchBinding implements ViewBinding {
  /**
   * The layout's root view, also returned by getRoot; bind fills it by casting the view it was
   * given, not by an id lookup.
   */
  @NonNull
  public final AutoConstraintLayout rootView;

  @NonNull
  public final AutoEditText etInput;

  @NonNull
  public final AutoFrameLayout flContent;

  @NonNull
  public final ImageView flClose;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View vBg;

  /**
   * flClose and ivClean share a type, so swapping them compiles but binds the wrong
   * buttons.
   */
  public ColorActivitySearchBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoEditText etInput, @NonNull AutoFrameLayout flContent,
      @NonNull ImageView flClose, @NonNull ImageView ivClean,
      @NonNull AppCompatImageView ivSearch, @NonNull ImageView ivLoading, @NonNull Space spacer,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flContent = flContent;
    this.flClose = flClose;
    this.ivClean = ivClean;
    this.ivSearch = ivSearch;
    this.ivLoading = ivLoading;
    this.spacer = spacer;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params here,
    // and attaching is done separately below.
    View root = inflater.inflate(R.layout.color_activity_search, parent, false);
    // Passing true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorActivitySearchBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.et_input;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no child carries the id.
      AutoEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_content;
      AutoFrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.fl_close;
      ImageView flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ColorActivitySearchBinding((AutoConstraintLayout) rootView, etInput, flContent, flClose, ivClean, ivSearch, ivLoading, spacer, vBg);
    }
    // getResourceName turns the int id back into package:type/entry form, so a missing v_bg gives
    // a message ending in id/v_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
