/*
 * Inflates the color_fragment_dress_up_mall_avatar_widget layout and binds three child views, a
 * ContentEmptyView, a RecyclerView and an AutoTextView, to typed fields. The lookups happen in
 * inflate itself, in a fixed order. The first absent id is logged through ErrorLogger.log, and
 * inflate returns null instead of a binding.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.color.R;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.color.ui.view.ContentEmptyView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorFragmentDressUpMallAvatarWidgetBinding implements ViewBinding {
  @NonNull
  public final AutoFrameLayout rootView;

  @NonNull
  public final ContentEmptyView emptyView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AutoTextView actionText;

  public ColorFragmentDressUpMallAvatarWidgetBinding(@NonNull AutoFrameLayout rootView,
      @NonNull ContentEmptyView emptyView, @NonNull RecyclerView itemList,
      @NonNull AutoTextView actionText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.itemList = itemList;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static ColorFragmentDressUpMallAvatarWidgetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root has no container layout params and is not attached.
    View rootView = inflater.inflate(R.layout.color_fragment_dress_up_mall_avatar_widget, null, false);
    int id;
    missingId: {
      // Each lookup searches the root's children and breaks to the logging code on null, with id
      // naming the view.
      id = R.id.contentEmpty;
      ContentEmptyView emptyView = (ContentEmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AutoTextView actionText = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be an AutoFrameLayout or the cast
      // throws ClassCastException.
      return new ColorFragmentDressUpMallAvatarWidgetBinding((AutoFrameLayout) rootView, emptyView,
          itemList, actionText);
    }
    // A missing tv_action, for example, logs a message ending in id/tv_action, and the caller
    // receives null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
