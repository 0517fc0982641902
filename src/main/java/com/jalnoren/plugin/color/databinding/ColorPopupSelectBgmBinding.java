package com.jalnoren.plugin.color.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.SwitchButton;

/**
 * 音乐选择界面
 */
public final class ColorPopupSelectBgmBinding implements ViewBinding {
    /**
     * Fields are final and set once, for a single inflated popup.
     */
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView bgmList;

    @NonNull
    public final SwitchButton switchButton;

    @NonNull
    public final AppCompatImageView playButton;

    @NonNull
    public final View divider;

    /**
     * divider is typed as a plain View and accepts any view, so only the argument order keeps it
     * correct.
     */
    public ColorPopupSelectBgmBinding(
            @NonNull AutoConstraintLayout rootLayout,
            @NonNull RecyclerView bgmList,
            @NonNull SwitchButton switchButton,
            @NonNull AppCompatImageView playButton,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.bgmList = bgmList;
        this.switchButton = switchButton;
        this.playButton = playButton;
        this.divider = divider;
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
