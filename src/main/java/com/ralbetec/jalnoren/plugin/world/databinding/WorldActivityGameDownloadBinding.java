/*
 * Gives typed access to the views of the world_activity_game_download layout. Inflating goes
 * through the two inflate overloads, which end in bind. bind resolves seven descendants by id in a
 * fixed order, builds the binding once all are present, and otherwise logs and throws for the
 * first absent id. The layout root is cast to AutoRelativeLayout and stored as both rootView and
 * rootLayout.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.ralbetec.jalnoren.world.view.loading.GameLoadingView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class WorldActivityGameDownloadBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final AutoLinearLayout descLayout;

  @NonNull
  public final AutoRelativeLayout errorLayout;

  @NonNull
  public final AutoLinearLayout errorRetryLayout;

  @NonNull
  public final ImageView icon;

  /**
   * A GameLoadingView found under R.id.loading_view; the id must match a view of that class or a
   * subclass, or the cast inside findChildViewById fails.
   */
  @NonNull
  public final GameLoadingView loadingView;

  /**
   * Refers to the root itself, the same object as rootView.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final AutoTextView title;

  /**
   * Stores the nine references as passed. The order must match the call at the end of bind,
   * because several parameters share a type.
   */
  public WorldActivityGameDownloadBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull AutoLinearLayout descLayout,
      @NonNull AutoRelativeLayout errorLayout, @NonNull AutoLinearLayout errorRetryLayout,
      @NonNull ImageView icon, @NonNull GameLoadingView loadingView,
      @NonNull AutoRelativeLayout rootLayout, @NonNull AutoTextView title) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.descLayout = descLayout;
    this.errorLayout = errorLayout;
    this.errorRetryLayout = errorRetryLayout;
    this.icon = icon;
    this.loadingView = loadingView;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldActivityGameDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldActivityGameDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached manually afterwards. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.world_activity_game_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldActivityGameDownloadBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so the code after the block can name the view
    // that broke the sequence.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.desc_layout;
      AutoLinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.error_layout;
      AutoRelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_retry_layout;
      AutoLinearLayout errorRetryLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Example: if back_iv through icon are all found but loading_view is not, id is
      // R.id.loading_view at the break, and the title lookup never runs.
      GameLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast here, between the loading_view and title lookups. A root of another class
      // throws ClassCastException before title is checked.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.title;
      AutoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the second cast gives rootView the
      // same reference as rootLayout.
      return new WorldActivityGameDownloadBinding((AutoRelativeLayout) rootView, backIv, descLayout,
          errorLayout, errorRetryLayout, icon, loadingView, rootLayout, title);
    }
    // Reached only when a view was missing. Its resource name is logged and a NullPointerException
    // is thrown in place of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logMissingView("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
