/*
 * Binds the color_item_dress_up_comp layout: an AutoConstraintLayout root with nine required
 * children, including a CircleDownloadProgressBar, three AppCompatImageViews, two plain
 * ImageViews, a PagView, a title and a divider. inflate builds the tree and passes its root to
 * bind. bind looks the children up one by one and hands them to the constructor in the order it
 * found them. The first missing child stops binding with a NullPointerException naming its id, so
 * a returned binding has every field set.
 */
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
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.pag.PagView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.download.CircleDownloadProgressBar;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorItemDressUpCompBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout root;

  /**
   * badge, image and icon share the type AppCompatImageView, and selectedMark and lockMark share
   * ImageView, so mixing up constructor arguments among them still compiles. bind follows the
   * constructor's parameter order, not the field order.
   */
  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final View divider;

  @NonNull
  public final CircleDownloadProgressBar progressBar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView lockMark;

  @NonNull
  public final PagView pagView;

  @NonNull
  public final ImageView selectedMark;

  @NonNull
  public final AutoTextView title;

  public ColorItemDressUpCompBinding(@NonNull AutoConstraintLayout root,
      @NonNull CircleDownloadProgressBar progressBar, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView badge,
      @NonNull ImageView selectedMark, @NonNull ImageView lockMark, @NonNull PagView pagView,
      @NonNull AutoTextView title, @NonNull View divider) {
    this.root = root;
    this.progressBar = progressBar;
    this.image = image;
    this.icon = icon;
    this.badge = badge;
    this.selectedMark = selectedMark;
    this.lockMark = lockMark;
    this.pagView = pagView;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ColorItemDressUpCompBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorItemDressUpCompBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attaching is left to the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.color_item_dress_up_comp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorItemDressUpCompBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in constructor order, and id tracks the current one, so on a break it
    // holds the first missing id. For example, if progress_bar through lock_mark are found but
    // pag_view is not, the checks stop at the seventh lookup and the message names pag_view.
    missingId: {
      id = R.id.progress_bar;
      CircleDownloadProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.selected_mark;
      ImageView selectedMark = ViewBindings.findChildViewById(rootView, id);
      if (selectedMark == null) {
        break missingId;
      }

      id = R.id.lock_mark;
      ImageView lockMark = ViewBindings.findChildViewById(rootView, id);
      if (lockMark == null) {
        break missingId;
      }

      id = R.id.pag_view;
      PagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.title;
      AutoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast throws ClassCastException if the
      // root is not an AutoConstraintLayout.
      return new ColorItemDressUpCompBinding((AutoConstraintLayout) rootView, progressBar, image, icon, badge, selectedMark, lockMark, pagView, title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
