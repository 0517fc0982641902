package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.color.widgets.ColorLoadingView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupMyPaintingsBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot be re-pointed at another tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ColorLoadingView loadingView;

    @NonNull
    public final RecyclerView paintingList;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View emptyView;

    /**
     * emptyView is typed as a plain View, so any view placed in that slot compiles; only the
     * argument order keeps it correct.
     */
    public ColorPopupMyPaintingsBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ColorLoadingView loadingView,
            @NonNull RecyclerView paintingList,
            @NonNull Space space,
            @NonNull View emptyView) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.loadingView = loadingView;
        this.paintingList = paintingList;
        this.spacer = space;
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
