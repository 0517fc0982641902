package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ColorPopupGuideMyPaintsBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot be pointed at a different view tree later.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconLeft;

    @NonNull
    public final AppCompatImageView iconRight;

    @NonNull
    public final AutoRoundImageView paintImage;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AutoTextView descriptionText;

    /**
     * iconLeft, iconRight and closeButton share the type AppCompatImageView, so only the argument
     * order tells them apart.
     */
    public ColorPopupGuideMyPaintsBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AppCompatImageView iconLeft,
            @NonNull AppCompatImageView iconRight,
            @NonNull AutoRoundImageView paintImage,
            @NonNull AppCompatImageView closeButton,
            @NonNull AutoTextView descriptionText) {
        this.rootLayout = rootLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.paintImage = paintImage;
        this.closeButton = closeButton;
        this.descriptionText = descriptionText;
    }

    /**
     * Returns rootLayout, which never changes after construction.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
