/*
 * Holds typed references to the views of the activity_world_page_data layout. inflate creates the
 * tree from that layout and then calls bind. bind resolves eight descendants by id, in a set
 * order, before it builds the binding. The first id that resolves to null stops the lookups, and
 * its resource name is logged and thrown. rootLayout is not looked up; it is the inflated root
 * itself, so it always equals rootView.
 */
package com.ralbetec.jalnoren.plugin.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.base.widgets.FixViewPager;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.plugin.world.R;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ActivityWorldPageDataBinding implements ViewBinding {
  @NonNull
  public final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView contentBgIv;

  /**
   * Typed as a plain FrameLayout here, while the other layouts in this binding are
   * AutoRelativeLayout, so the cast inside findChildViewById expects exactly that class or a
   * subclass.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView headerBgIv;

  @NonNull
  public final AutoRelativeLayout headerLayout;

  /**
   * This is the root cast to AutoRelativeLayout, not a separate child view.
   */
  @NonNull
  public final AutoRelativeLayout rootLayout;

  @NonNull
  public final RecyclerView tabRv;

  @NonNull
  public final AutoTextView titleTv;

  /**
   * viewPager is resolved last, so a binding that fails on an earlier id never checks it.
   */
  @NonNull
  public final FixViewPager viewPager;

  /**
   * The argument order must match the call at the end of bind, because several parameters share a
   * type and the compiler would not catch a swap.
   */
  public ActivityWorldPageDataBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView contentBgIv,
      @NonNull FrameLayout contentLayout, @NonNull ImageView headerBgIv,
      @NonNull AutoRelativeLayout headerLayout, @NonNull AutoRelativeLayout rootLayout,
      @NonNull RecyclerView tabRv, @NonNull AutoTextView titleTv, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentBgIv = contentBgIv;
    this.contentLayout = contentLayout;
    this.headerBgIv = headerBgIv;
    this.headerLayout = headerLayout;
    this.rootLayout = rootLayout;
    this.tabRv = tabRv;
    this.titleTv = titleTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorldPageDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorldPageDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating rather than passed to the inflater, so
    // bind always receives the layout root, not the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_world_page_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorldPageDataBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup; on a break it holds the first absent id, for example
    // R.id.content_bg_iv when back_iv exists but content_bg_iv does not.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_bg_iv;
      ImageView contentBgIv = ViewBindings.findChildViewById(rootView, id);
      if (contentBgIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_bg_iv;
      ImageView headerBgIv = ViewBindings.findChildViewById(rootView, id);
      if (headerBgIv == null) {
        break missingId;
      }

      id = R.id.header_layout;
      AutoRelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoRelativeLayout; this happens before
      // the tab_rv lookup.
      AutoRelativeLayout rootLayout = (AutoRelativeLayout) rootView;

      id = R.id.tab_rv;
      RecyclerView tabRv = ViewBindings.findChildViewById(rootView, id);
      if (tabRv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AutoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView field, so rootView and rootLayout are
      // the same reference.
      return new ActivityWorldPageDataBinding((AutoRelativeLayout) rootView, backIv, contentBgIv,
          contentLayout, headerBgIv, headerLayout, rootLayout, tabRv, titleTv, viewPager);
    }
    // Runs only after a break. The missing view's resource name is logged and a
    // NullPointerException is thrown to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLogger.logMissingView("Missing required view with ID: ".concat(missingId));
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
