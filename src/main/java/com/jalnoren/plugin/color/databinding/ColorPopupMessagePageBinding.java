/*
 * Binds the color_popup_message_page layout to typed fields for six children. inflate hands the
 * new tree to bind, which checks the six ids in order and throws, naming the first missing one.
 * getRoot returns AutoConstraintLayout rather than View, so callers get the typed root without a
 * cast.
 */
package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalnoren.plugin.color.R;

import androidx.recyclerview.widget.RecyclerView;
import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/** The message page popup: back button, the message list in a pull-to-refresh layout and its loading view. */
public final class ColorPopupMessagePageBinding implements ViewBinding {
  @NonNull
  public final AutoConstraintLayout rootLayout;

  @NonNull
  public final View vBg;

  /**
   * Typed as plain View, so bind accepts a view of any class at sp_top.
   */
  @NonNull
  public final View spTop;

  @NonNull
  public final AutoFrameLayout flPageBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final ColorLoadingView loadingView;

  public ColorPopupMessagePageBinding(@NonNull AutoConstraintLayout rootLayout, @NonNull View vBg, @NonNull View spTop, @NonNull AutoFrameLayout flPageBack, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMessages, @NonNull ColorLoadingView loadingView) {
    this.rootLayout = rootLayout;
    this.vBg = vBg;
    this.spTop = spTop;
    this.flPageBack = flPageBack;
    this.refreshLayout = refreshLayout;
    this.rvMessages = rvMessages;
    this.loadingView = loadingView;
  }

  /**
   * Narrows the return type of the ViewBinding method; the object returned is the same one the
   * constructor stored.
   */
  @Override
  @NonNull
  public AutoConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ColorPopupMessagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorPopupMessagePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A given parent only provides layout params. Attachment happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.color_popup_message_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorPopupMessagePageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the first child that was not found.
    missingId: {
      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.sp_top;
      View spTop = ViewBindings.findChildViewById(rootView, id);
      if (spTop == null) {
        break missingId;
      }

      id = R.id.fl_page_back;
      AutoFrameLayout flPageBack = ViewBindings.findChildViewById(rootView, id);
      if (flPageBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an AutoConstraintLayout.
      return new ColorPopupMessagePageBinding((AutoConstraintLayout) rootView, vBg, spTop, flPageBack, refreshLayout, rvMessages, loadingView);
    }
    // The numeric id becomes its resource name, giving a readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
