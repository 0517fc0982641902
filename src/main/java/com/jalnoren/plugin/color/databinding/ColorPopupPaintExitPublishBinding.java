package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.publish.PaintExitPublishButton;

public final class ColorPopupPaintExitPublishBinding implements ViewBinding {
    /**
     * Fields are final and set once at construction.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final PaintExitPublishButton publishButton;

    @NonNull
    public final AppCompatImageView exitButton;

    /**
     * closeButton and exitButton are both AppCompatImageView, so swapping them compiles but swaps
     * which view each field names.
     */
    public ColorPopupPaintExitPublishBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AppCompatImageView closeButton,
            @NonNull PaintExitPublishButton publishButton,
            @NonNull AppCompatImageView exitButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.publishButton = publishButton;
        this.exitButton = exitButton;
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
