package com.jalnoren.plugin.color.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.jalnoren.plugin.color.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * 消息分页
 */
public final class ColorPopupMessagePageBinding implements ViewBinding {
    /**
     * Fields are final, so one binding belongs to one inflated tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final ColorLoadingView loadingView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final View emptyView;

    /**
     * emptyView is typed as a plain View, so any view passed in that slot compiles; only the
     * argument order keeps it right.
     */
    public ColorPopupMessagePageBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout loadingLayout,
            @NonNull ColorLoadingView loadingView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RecyclerView messageList,
            @NonNull Space space,
            @NonNull View emptyView) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.refreshLayout = refreshLayout;
        this.messageList = messageList;
        this.emptyView = emptyView;
    }

    /**
     * Returns rootLayout, the same instance on every call.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ColorPopupMessagePageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ColorPopupMessagePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.color_popup_message_page, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ColorPopupMessagePageBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.loading_layout;
        AutoFrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
        if (loadingLayout == null) {
          break missingId;
        }

        id = R.id.loading_view;
        ColorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break missingId;
        }

        id = R.id.refresh_layout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) {
          break missingId;
        }

        id = R.id.message_list;
        RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
        if (messageList == null) {
          break missingId;
        }

        id = R.id.space;
        Space space = ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
          break missingId;
        }

        id = R.id.empty_view;
        View emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
          break missingId;
        }

        return new ColorPopupMessagePageBinding((AutoConstraintLayout) rootView, loadingLayout, loadingView, refreshLayout, messageList, space, emptyView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
