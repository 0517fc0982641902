package com.jalnoren.plugin.color.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.world.view.main.MainBackgroundView;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

/**
 * Holds the views of one inflated layout. Every field is final and set once in the constructor.
 */
@SuppressWarnings("all")
public final class ColorActivityCommunityUserListBinding implements ViewBinding {
    @NonNull
    public final AutoConstraintLayout rootLayout;

    public final MainBackgroundView backgroundView;

    @NonNull
    public final AutoFrameLayout frameLayout;

    @NonNull
    public final AutoRoundImageView avatarImage;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatImageView moreImage;

    @NonNull
    public final AutoLinearLayout tabLayout;

    @NonNull
    public final AutoLinearLayout followLayout;

    @NonNull
    public final AutoLinearLayout fansLayout;

    @NonNull
    public final AutoLinearLayout likeLayout;

    @NonNull
    public final Space spacer;

    @NonNull
    public final AutoStrokeTextView nameText;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Arguments map one-to-one onto fields by position. The four AutoLinearLayout parameters share
     * a type, so swapping two of them still compiles but binds the wrong views.
     */
    public ColorActivityCommunityUserListBinding(
            @NonNull AutoConstraintLayout rootView,
            MainBackgroundView backgroundView,
            @NonNull AutoFrameLayout frameLayout,
            @NonNull AutoRoundImageView avatarImage,
            @NonNull AppCompatImageView backImage,
            @NonNull AppCompatImageView moreImage,
            @NonNull AutoLinearLayout tabLayout,
            @NonNull AutoLinearLayout followLayout,
            @NonNull AutoLinearLayout fansLayout,
            @NonNull AutoLinearLayout likeLayout,
            @NonNull Space spacer,
            @NonNull AutoStrokeTextView nameText,
            @NonNull View divider,
            @NonNull ViewPager2 viewPager) {
        // rootView is stored as rootLayout, which getRoot returns.
        this.rootLayout = rootView;
        this.backgroundView = backgroundView;
        this.frameLayout = frameLayout;
        this.avatarImage = avatarImage;
        this.backImage = backImage;
        this.moreImage = moreImage;
        this.tabLayout = tabLayout;
        this.followLayout = followLayout;
        this.fansLayout = fansLayout;
        this.likeLayout = likeLayout;
        this.spacer = spacer;
        this.nameText = nameText;
        this.divider = divider;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
