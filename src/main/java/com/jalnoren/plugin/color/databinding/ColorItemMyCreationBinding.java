/*
 * Groups the views of layout color_item_my_creation into typed final fields. inflate builds the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up eight
 * children by id in a fixed order and passes them, with the root cast to AutoConstraintLayout, to
 * the constructor. The first child not found ends the lookup with a NullPointerException whose
 * message carries that id's resource name.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.utils.imageloader.glide.KidsImageView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokePathTextView;
import com.ralbetec.jalnoren.color.ui.view.LikeNumDumpTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorItemMyCreationBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootView;

  /**
   * Holds the child with id fl_delete.
   */
  @NonNull
  public final AutoFrameLayout frameLayout;

  /**
   * roundImage holds iv_image while image holds iv_like; the field names do not follow the ids.
   */
  @NonNull
  public final AutoRoundImageView roundImage;

  @NonNull
  public final KidsImageView image;

  @NonNull
  public final AutoLinearLayout linearLayout;

  @NonNull
  public final ColorLoadingView loadingView;

  /**
   * strokeText is the view with id tv_inc, likeNumText is tv_num and textView is tv_time.
   */
  @NonNull
  public final AutoStrokePathTextView strokeText;

  @NonNull
  public final LikeNumDumpTextView likeNumText;

  @NonNull
  public final AutoTextView textView;

  /**
   * Stores the arguments without null checks; only bind guarantees every view is present.
   */
  public ColorItemMyCreationBinding(@NonNull AutoConstraintLayout rootView,
      @NonNull AutoFrameLayout frameLayout, @NonNull AutoRoundImageView roundImage,
      @NonNull KidsImageView image, @NonNull AutoLinearLayout linearLayout,
      @NonNull ColorLoadingView loadingView, @NonNull AutoStrokePathTextView strokeText,
      @NonNull LikeNumDumpTextView likeNumText, @NonNull AutoTextView textView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.roundImage = roundImage;
    this.image = image;
    this.linearLayout = linearLayout;
    this.loadingView = loadingView;
    this.strokeText = strokeText;
    this.likeNumText = likeNumText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout attributes are not
   * resolved against a container.
   */
  @NonNull
  public static ColorItemMyCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemMyCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent for layout params but false for attaching, so the addView below is
    // the only place the root joins parent.
    View root = inflater.inflate(R.layout.color_item_my_creation, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemMyCreationBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the id of the first view
    // that was not found.
    int id;
    // Every break jumps past the return to the error lines after the block; the block itself only
    // ends in that return.
    missingId: {
      id = R.id.fl_delete;
      AutoFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AutoRoundImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      if (roundImage == null) {
        break missingId;
      }

      id = R.id.iv_like;
      KidsImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_time;
      AutoLinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tv_inc;
      AutoStrokePathTextView strokeText = ViewBindings.findChildViewById(rootView, id);
      if (strokeText == null) {
        break missingId;
      }

      id = R.id.tv_num;
      LikeNumDumpTextView likeNumText = ViewBindings.findChildViewById(rootView, id);
      if (likeNumText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not an AutoConstraintLayout.
      return new ColorItemMyCreationBinding((AutoConstraintLayout) rootView, frameLayout, roundImage, image, linearLayout, loadingView, strokeText, likeNumText, textView);
    }
    // getResourceName turns the int id into a name of the form package:id/fl_delete, with the
    // app's package first, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
