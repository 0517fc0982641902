/*
 * Wraps the views of the activity_world_area_data layout in typed final fields. The inflate
 * overloads build the view tree from that layout and pass its root to bind. bind looks up seven
 * descendants by id in a fixed order and builds the binding only if every one is found. At the
 * first missing id it sends a message to ErrorLogger and throws. rootView and rootLayout end up as
 * the same object: the layout root cast to AutoRelativeLayout.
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

import com.jalnoren.plugin.base.widgets.WorldRecyclerView;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityWorldAreaDataBinding implements ViewBinding {
  /**
   * getRoot returns this reference, and rootLayout holds the same object.
   */
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView backgroundIv;

  @NonNull
  public final AutoFrameLayout contentLayout;

  @NonNull
  public final AutoRelativeLayout headerLayout;

  @NonNull
  public final ImageView ivHeaderBg;

  /**
   * bind does not look this up by id; it stores the root view itself here, so it is identical to
   * rootView.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final WorldRecyclerView rv;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * Stores the references as given, with no checks; only bind guarantees that none of them is
   * null.
   */
  public ActivityWorldAreaDataBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView backgroundIv,
      @NonNull AutoFrameLayout contentLayout, @NonNull AutoRelativeLayout headerLayout,
      @NonNull ImageView ivHeaderBg, @NonNull AutoRelativeLayout rootLayout,
      @NonNull WorldRecyclerView rv, @NonNull AutoTextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backgroundIv = backgroundIv;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.ivHeaderBg = ivHeaderBg;
    this.rootLayout = rootLayout;
    this.rv = rv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldAreaDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // root is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldAreaDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; attaching is done in
    // the next step. When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_world_area_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldAreaDataBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the first view that was not
    // found, not any later one.
    int id;
    missingId: {
      id = R.id.back_iv;
      // findChildViewById searches only the root's children and their subtrees, so a view matching
      // the id must sit below the root, not be the root itself.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.background_iv;
      // Example: if back_iv is found and background_iv is not, id equals R.id.background_iv at the
      // break, and the thrown message names that resource.
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      AutoFrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      AutoRelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an AutoRelativeLayout. It is
      // reached only after the first five lookups succeed.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.rv;
      WorldRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ActivityWorldAreaDataBinding((AutoRelativeLayout) rootView, backIv, backgroundIv,
          contentLayout, headerLayout, ivHeaderBg, rootLayout, rv, titleTv);
    }
    // Reached only when a lookup returned null. The resource name is logged and an exception
    // naming the missing view is thrown instead of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logMissingView("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
