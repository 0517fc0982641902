package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;

public final class ColorPopupEditProfileBinding implements ViewBinding {
    /**
     * Fields are final and set once, so this binding describes exactly one inflated popup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoEditText nicknameInput;

    @NonNull
    public final AvatarLayout avatarLayout;

    @NonNull
    public final AutoRoundImageView avatarImage;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final AppCompatImageView confirmButton;

    @NonNull
    public final Space spacer;

    /**
     * editButton and confirmButton are both AppCompatImageView, so arguments given in the wrong
     * order compile silently and wire the wrong button.
     */
    public ColorPopupEditProfileBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoEditText nicknameInput,
            @NonNull AvatarLayout avatarLayout,
            @NonNull AutoRoundImageView avatarImage,
            @NonNull ImageView closeButton,
            @NonNull AppCompatImageView editButton,
            @NonNull AppCompatImageView confirmButton,
            @NonNull Space view) {
        this.rootLayout = rootLayout;
        this.nicknameInput = nicknameInput;
        this.avatarLayout = avatarLayout;
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.spacer = view;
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
