/*
 * Holds typed references to an activity layout rooted in an AutoRelativeLayout: a content layout,
 * close and icon images, a KidsSvgaImageView, and title and subtitle texts. Instances come only
 * from the constructor, which stores each view as passed.
 */
package com.jalnoren.business.rest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.world.component.util.image.glide.KidsSvgaImageView;
import com.taldavex.magina.autolayout.widget.AutoLinearLayout;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public final class RestActivityBinding implements ViewBinding {
    public final AutoRelativeLayout rootView;

    public final AutoLinearLayout contentLayout;

    public final ImageView closeImage;

    public final KidsSvgaImageView animationView;

    public final ImageView iconImage;

    public final AutoTextView titleText;

    public final AutoTextView subtitleText;

    /**
     * closeImage and iconImage are both ImageView, and titleText and subtitleText are both
     * AutoTextView. Swapping either pair compiles but mixes up the views.
     */
    public RestActivityBinding(AutoRelativeLayout rootView,
                               AutoLinearLayout contentLayout,
                               ImageView closeImage, KidsSvgaImageView animationView, ImageView iconImage,
                               AutoTextView titleText, AutoTextView subtitleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.closeImage = closeImage;
        this.animationView = animationView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
