/*
 * View binding for the bbui_super_close_view layout. inflate always inflates without attaching,
 * adds the root to the parent only when asked, then calls bind. bind finds the required children
 * by ID and reports the first missing one through ErrorLogger. The root view itself serves as both
 * rootView and parentFl.
 */
package com.ralbetec.jalnoren.autolayout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class BbuiSuperCloseViewBinding implements ViewBinding {
  @NonNull
  public final AutoLinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AutoLinearLayout parentFl;

  @NonNull
  public final AutoTextView tv;

  /**
   * Stores the given views as they are; bind is the path that checks they exist.
   */
  public BbuiSuperCloseViewBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ImageView iv, @NonNull AutoLinearLayout parentFl, @NonNull AutoTextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.parentFl = parentFl;
    this.tv = tv;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbuiSuperCloseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbuiSuperCloseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards makes inflate return the layout root, not the
    // parent; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bbui_super_close_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbuiSuperCloseViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block with id still holding the ID that was not found, for
    // the error message below.
    missingId: {
      id = R.id.iv;
      ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // parentFl is the root itself, cast without any lookup.
      AutoLinearLayout parentFl = (AutoLinearLayout) rootView;

      id = R.id.tv;
      AutoTextView tv = (AutoTextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an AutoLinearLayout.
      return new BbuiSuperCloseViewBinding((AutoLinearLayout) rootView, iv, parentFl, tv);
    }
    // For example, a missing tv gives its resource name, in the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.fail("Missing required view with ID: ".concat(missingId));
    // Reached only after a missing view; if ErrorLogger.fail returns, the caller receives null.
    return null;
  }
}
