/*
 * Holds the views of a one-item popup layout: root, background icon, container, title, two photos,
 * badge, arrow, bottom frame, price text and wave view. The constructor sets each one once, and
 * getRoot returns the root layout.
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

public final class ReplaceableLayoutNewPopSingleBinding implements ViewBinding {
    public final AutoRelativeLayout rootLayout;
    public final ImageView icon;
    public final AutoLinearLayout container;
    public final AutoTextView title;
    public final KidsImageView photo;
    public final ImageView badge;
    public final KidsImageView secondaryPhoto;
    public final ImageView arrow;
    public final AutoFrameLayout frame;
    public final AutoTextView price;
    public final WorldMainWaveView wave;

    /**
     * All eleven arguments are positional, and six are stored under other names:
     * iconBackgroundImage as icon, photoCover as photo, photoSecondaryCover as secondaryPhoto,
     * arrowIcon as arrow, bottomFrame as frame, and adWaveView as wave.
     */
    public ReplaceableLayoutNewPopSingleBinding(AutoRelativeLayout rootLayout, ImageView iconBackgroundImage, AutoLinearLayout container, AutoTextView title, KidsImageView photoCover, ImageView badge, KidsImageView photoSecondaryCover, ImageView arrowIcon, AutoFrameLayout bottomFrame, AutoTextView price, WorldMainWaveView adWaveView) {
        this.rootLayout = rootLayout;
        this.icon = iconBackgroundImage;
        this.container = container;
        this.title = title;
        this.photo = photoCover;
        this.badge = badge;
        this.secondaryPhoto = photoSecondaryCover;
        this.arrow = arrowIcon;
        this.frame = bottomFrame;
        this.price = price;
        this.wave = adWaveView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
