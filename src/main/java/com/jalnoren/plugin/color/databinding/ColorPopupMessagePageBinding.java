package com.jalnoren.plugin.color.databinding;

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
}
