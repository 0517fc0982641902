/*
 * View binding for the autolayout_bb_view_under_line layout. inflate always inflates without
 * attaching, adds the root to the parent only on request, then calls bind. bind looks up lineView
 * and titleTv by ID under the root and reports the first missing one through ErrorLogger.
 */
package com.ralbetec.jalnoren.autolayout.extensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.extensions.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class AutolayoutBbViewUnderLineBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * Stores the given views as they are; bind is the path that checks they exist.
   */
  public AutolayoutBbViewUnderLineBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull View lineView, @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards makes inflate return the layout root, not the
    // parent; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.autolayout_bb_view_under_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutolayoutBbViewUnderLineBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still holding the ID that was not found, for
    // the error message below.
    missingId: {
      id = R.id.lineView;
      // Any view type is accepted here, since lineView is kept as a plain View.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AutoTextView titleTv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to AutoRelativeLayout; any other root type throws ClassCastException.
      return new AutolayoutBbViewUnderLineBinding((AutoRelativeLayout) rootView, lineView,
          titleTv);
    }
    // For example, a missing titleTv gives its resource name, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.fail("Missing required view with ID: ".concat(missingId));
    // Reached only after a missing view; if ErrorLogger.fail returns, the caller receives null.
    return null;
  }
}
