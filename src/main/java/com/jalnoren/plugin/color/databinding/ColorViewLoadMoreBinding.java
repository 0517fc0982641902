/*
 * Holds the load-more footer's root and its three state views. inflate creates the AutoFrameLayout
 * root detached, attaches it with addView when asked, and passes it to bind. bind finds the three
 * views by id and throws, naming the first one that is missing.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Binding for the load-more footer, with its loading, load-failed (tap to retry) and all-loaded views inside the root.
 */
public final class ColorViewLoadMoreBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final FrameLayout loadMoreLoadingView;

  @NonNull
  public final FrameLayout loadMoreLoadFailView;

  @NonNull
  public final AutoLinearLayout loadMoreLoadEndView;

  /**
   * loadMoreLoadingView and loadMoreLoadFailView are both FrameLayout, so swapping them compiles but
   * reverses which one is which.
   */
  public ColorViewLoadMoreBinding(AutoFrameLayout rootView, FrameLayout loadMoreLoadingView,
      FrameLayout loadMoreLoadFailView, AutoLinearLayout loadMoreLoadEndView) {
    this.rootView = rootView;
    this.loadMoreLoadingView = loadMoreLoadingView;
    this.loadMoreLoadFailView = loadMoreLoadFailView;
    this.loadMoreLoadEndView = loadMoreLoadEndView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the caller must add the root to a parent itself.
   */
  @NonNull
  public static ColorViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorViewLoadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here means inflate returns the footer root, not parent; attaching is done separately
    // so bind always receives the root.
    View root = inflater.inflate(R.layout.color_view_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorViewLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    // The order is loading, load-fail, load-end, and id tracks the current lookup so the break
    // path can report it.
    missingId: {
      id = R.id.load_more_loading_view;
      FrameLayout loadMoreLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadingView == null) {
        break missingId;
      }

      id = R.id.load_more_load_fail_view;
      FrameLayout loadMoreLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadFailView == null) {
        break missingId;
      }

      id = R.id.load_more_load_end_view;
      AutoLinearLayout loadMoreLoadEndView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoadEndView == null) {
        break missingId;
      }

      // The cast requires the layout root to be an AutoFrameLayout, matching the rootView field
      // type.
      return new ColorViewLoadMoreBinding((AutoFrameLayout) rootView, loadMoreLoadingView, loadMoreLoadFailView, loadMoreLoadEndView);
    }
    // The numeric id becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
