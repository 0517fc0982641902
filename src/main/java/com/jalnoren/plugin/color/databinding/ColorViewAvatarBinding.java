package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.widgets.AutoRoundFrameLayout;
import com.jalnoren.color.widgets.FitCircleImageView;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;

public final class ColorViewAvatarBinding implements ViewBinding {
    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AutoRoundFrameLayout avatarFrame;

    @NonNull
    public final FitCircleImageView avatarImage;

    /**
     * avatarFrame and avatarImage have distinct types, so a swapped pair fails to compile.
     */
    public ColorViewAvatarBinding(
            @NonNull AvatarView avatarView,
            @NonNull AutoRoundFrameLayout avatarFrame,
            @NonNull FitCircleImageView avatarImage) {
        this.avatarView = avatarView;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
    }

    /**
     * The root is the AvatarView itself, not a separate layout container as in the popup bindings.
     */
    @Override
    @NonNull
    public View getRoot() {
        return avatarView;
    }

}
