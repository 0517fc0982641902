package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.publish.BatchPublishButton;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * 发布页
 */
public final class ColorPopupPublishCreationBinding implements ViewBinding {
    /**
     * Fields are final, so the binding stays tied to the tree it was built from.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RecyclerView creationList;

    @NonNull
    public final BatchPublishButton publishButton;

    @NonNull
    public final View divider;

    @NonNull
    public final View footerView;

    /**
     * divider1 and footerView are both plain View, so passing them in swapped order compiles but
     * binds each field to the other view.
     */
    public ColorPopupPublishCreationBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ImageView coverImage,
            @NonNull RecyclerView creationList,
            @NonNull BatchPublishButton publishButton,
            @NonNull Space divider,
            @NonNull View divider1,
            @NonNull View footerView) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.coverImage = coverImage;
        this.creationList = creationList;
        this.publishButton = publishButton;
        this.divider = divider1;
        this.footerView = footerView;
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
