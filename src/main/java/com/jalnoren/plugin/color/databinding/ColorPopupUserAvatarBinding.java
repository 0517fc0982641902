package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 用户头像
 */
public final class ColorPopupUserAvatarBinding implements ViewBinding {
    /**
     * Fields are final, so the binding cannot move to another view tree.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AvatarView bigAvatarView;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references.
     */
    @NonNull
    public final Group decorGroup;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView nameText;

    @NonNull
    public final View defaultIndicator;

    @NonNull
    public final View extraDivider;

    /**
     * avatarView and bigAvatarView share the type AvatarView, and defaultIndicator and
     * extraDivider are both plain View, so misordered arguments still compile.
     */
    public ColorPopupUserAvatarBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AvatarView avatarView,
            @NonNull AvatarView bigAvatarView,
            @NonNull Group decorGroup,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull Space spacer,
            @NonNull AutoTextView nameText,
            @NonNull View defaultIndicator,
            @NonNull View extraDivider) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.bigAvatarView = bigAvatarView;
        this.decorGroup = decorGroup;
        this.contentFrame = contentFrame;
        this.spacer = spacer;
        this.nameText = nameText;
        this.defaultIndicator = defaultIndicator;
        this.extraDivider = extraDivider;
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
