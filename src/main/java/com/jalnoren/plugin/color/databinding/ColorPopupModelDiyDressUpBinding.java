package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public final class ColorPopupModelDiyDressUpBinding implements ViewBinding {
    /**
     * Fields are final, so the binding is fixed to a single inflated tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final RecyclerView dressUpList;

    @NonNull
    public final Space spacer;

    @NonNull
    public final View divider;

    /**
     * divider is typed as a plain View and accepts any view, so only the argument order keeps it
     * right.
     */
    public ColorPopupModelDiyDressUpBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull RecyclerView dressUpList,
            @NonNull Space spacer,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.dressUpList = dressUpList;
        this.spacer = spacer;
        this.divider = divider;
    }

    /**
     * Returns rootLayout, unchanged since construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
