package com.jalnoren.business.ad.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.widget.InterruptTouchLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoConstraintLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

/**
 * Binding for a layout rooted at an AutoConstraintLayout. The fields are final, so binding
 * different views needs a new instance.
 */
public final class AdViewOwnBannerBinding implements ViewBinding {
    public final AutoConstraintLayout rootView;

    public final AppCompatImageView nativeImage;

    public final AppCompatImageView publicImage;

    public final FrameLayout returnFrame;

    public final AutoRoundImageView staticImage;

    public final InterruptTouchLinearLayout switchLayout;

    public final Space throwsSpace;

    /**
     * nativeImage and publicImage share a type and are adjacent. Passing them in the wrong order
     * compiles but swaps the two views.
     */
    public AdViewOwnBannerBinding(AutoConstraintLayout rootView,
                                  AppCompatImageView nativeImage,
                                  AppCompatImageView publicImage, FrameLayout returnFrame,
                                  AutoRoundImageView staticImage, InterruptTouchLinearLayout switchLayout,
                                  Space throwsSpace) {
        this.rootView = rootView;
        this.nativeImage = nativeImage;
        this.publicImage = publicImage;
        this.returnFrame = returnFrame;
        this.staticImage = staticImage;
        this.switchLayout = switchLayout;
        this.throwsSpace = throwsSpace;
    }

    /**
     * Returns rootView unchanged.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
