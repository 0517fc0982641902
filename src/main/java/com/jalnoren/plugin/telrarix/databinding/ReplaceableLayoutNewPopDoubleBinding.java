/*
 * Holds the views of a two-sided popup layout: a root, two images, two bottom frames, and for each
 * of the left and right sides a container, title, photo, badge, price text and wave view. Only the
 * left side has an arrow. The constructor stores each argument in a final field, and getRoot
 * returns the root layout.
 */
package com.jalnoren.plugin.telrarix.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.base.widgets.WorldMainWaveView;
import com.jalnoren.world.component.util.image.glide.KidsImageView;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class ReplaceableLayoutNewPopDoubleBinding implements ViewBinding {
    public final AutoRelativeLayout rootLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final AutoLinearLayout leftContainer;
    public final AutoTextView leftTitle;
    public final KidsImageView leftPhoto;
    public final ImageView leftBadge;
    public final AutoTextView leftPrice;
    public final WorldMainWaveView leftWave;
    public final ImageView leftArrow;
    public final AutoLinearLayout rightContainer;
    public final AutoTextView rightTitle;
    public final KidsImageView rightPhoto;
    public final ImageView rightBadge;
    public final AutoTextView rightPrice;
    public final WorldMainWaveView rightWave;
    public final AutoFrameLayout bottomLeftFrame;
    public final AutoFrameLayout bottomRightFrame;

    /**
     * All eighteen arguments are positional, and several are stored under other names:
     * giftBackgroundImage as leftImage, giftTitle as leftTitle, giftPrice as leftPrice,
     * leftPhotoCover as leftPhoto, and rightGiftTitle as rightTitle. A view passed in the wrong
     * slot lands in the wrong field.
     */
    public ReplaceableLayoutNewPopDoubleBinding(AutoRelativeLayout rootLayout, ImageView giftBackgroundImage, ImageView rightImage, AutoLinearLayout leftContainer, AutoTextView giftTitle, KidsImageView leftPhotoCover, ImageView leftBadge, AutoTextView giftPrice, WorldMainWaveView leftWaveView, ImageView leftArrowIcon, AutoLinearLayout rightContainer, AutoTextView rightGiftTitle, KidsImageView rightPhotoCover, ImageView rightBadge, AutoTextView rightGiftPrice, WorldMainWaveView rightWaveView, AutoFrameLayout bottomLeftFrame, AutoFrameLayout bottomRightFrame) {
        this.rootLayout = rootLayout;
        this.leftImage = giftBackgroundImage;
        this.rightImage = rightImage;
        this.leftContainer = leftContainer;
        this.leftTitle = giftTitle;
        this.leftPhoto = leftPhotoCover;
        this.leftBadge = leftBadge;
        this.leftPrice = giftPrice;
        this.leftWave = leftWaveView;
        // leftArrowIcon has no right-side counterpart, so rightContainer follows it directly.
        this.leftArrow = leftArrowIcon;
        this.rightContainer = rightContainer;
        this.rightTitle = rightGiftTitle;
        this.rightPhoto = rightPhotoCover;
        this.rightBadge = rightBadge;
        this.rightPrice = rightGiftPrice;
        this.rightWave = rightWaveView;
        this.bottomLeftFrame = bottomLeftFrame;
        this.bottomRightFrame = bottomRightFrame;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
