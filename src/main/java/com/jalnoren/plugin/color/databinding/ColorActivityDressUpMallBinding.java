package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.color.ui.view.AvatarView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * Holds views only; the constructor assigns each field once in declaration order.
 */
public final class ColorActivityDressUpMallBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    @NonNull
    public final AvatarView avatarView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoTextView titleText;

    @NonNull
    public final AutoTextView priceText;

    /**
     * itemOne to itemFive are plain Views taken in that order. A swapped argument compiles without
     * error and binds the wrong item.
     */
    @NonNull
    public final View itemOne;

    @NonNull
    public final View itemTwo;

    @NonNull
    public final View itemThree;

    @NonNull
    public final View itemFour;

    @NonNull
    public final View itemFive;

    @NonNull
    public final ViewPager2 viewPager;

    public ColorActivityDressUpMallBinding(
            @NonNull AutoConstraintLayout rootView,
            @NonNull AvatarView avatarView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull Space spacer,
            @NonNull AutoTextView titleText,
            @NonNull AutoTextView priceText,
            @NonNull View itemOne,
            @NonNull View itemTwo,
            @NonNull View itemThree,
            @NonNull View itemFour,
            @NonNull View itemFive,
            @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootView;
        this.avatarView = avatarView;
        this.frameLayout = frameLayout;
        this.spacer = spacer;
        this.titleText = titleText;
        this.priceText = priceText;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
