package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.world.view.main.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

@SuppressWarnings("all")
public final class ColorActivityDiyMyPaintsBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * Four AutoLinearLayout fields share a type, and the constructor matches them by position
     * only.
     */
    @NonNull
    public final AutoLinearLayout tabLayout;

    @NonNull
    public final AutoLinearLayout toolLayout;

    @NonNull
    public final AutoLinearLayout colorLayout;

    @NonNull
    public final AutoLinearLayout paintLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Thirteen views taken in field order. Only rootView becomes getRoot's result.
     */
    public ColorActivityDiyMyPaintsBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView closeImage,
            @NonNull AutoLinearLayout tabLayout,
            @NonNull AutoLinearLayout toolLayout,
            @NonNull AutoLinearLayout colorLayout,
            @NonNull AutoLinearLayout paintLayout,
            @NonNull Space spacer,
            @NonNull AutoTextView titleText,
            @NonNull View divider,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.tabLayout = tabLayout;
        this.toolLayout = toolLayout;
        this.colorLayout = colorLayout;
        this.paintLayout = paintLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
