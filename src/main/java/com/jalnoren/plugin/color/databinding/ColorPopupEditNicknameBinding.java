package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoEditText;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 修改昵称弹窗
 */
public final class ColorPopupEditNicknameBinding implements ViewBinding {
    /**
     * All fields are final, so a binding stays tied to the view tree it was built from; a
     * re-inflated layout needs a new binding.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AutoEditText nicknameInput;

    @NonNull
    public final AutoFrameLayout contentFrame;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final View divider;

    /**
     * closeButton and clearButton are both ImageView, so swapping them at a call site still
     * compiles but binds each field to the wrong view.
     */
    public ColorPopupEditNicknameBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull AutoEditText nicknameInput,
            @NonNull AutoFrameLayout contentFrame,
            @NonNull ImageView closeButton,
            @NonNull ImageView clearButton,
            @NonNull Space divider,
            @NonNull AutoTextView titleText,
            @NonNull View divider1) {
        this.rootLayout = rootLayout;
        this.nicknameInput = nicknameInput;
        this.contentFrame = contentFrame;
        this.closeButton = closeButton;
        this.clearButton = clearButton;
        this.titleText = titleText;
        this.divider = divider1;
    }

    /**
     * Always returns the rootLayout given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
