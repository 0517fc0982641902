/*
 * Holds typed references to a banner layout whose root is a BannerView, with a native layout and
 * two image views. Instances come only from the constructor, which stores the four views as
 * passed, and getRoot returns the stored BannerView.
 */
package com.jalnoren.business.ad.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.jalnoren.plugin.adbase.banner.BannerView;
import com.jalnoren.plugin.adbase.widget.AspectRatioImageView;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

public final class AdViewBannerBinding implements ViewBinding {
    public final BannerView rootView;

    public final AutoRelativeLayout nativeLayout;

    public final AppCompatImageView publicImage;

    public final AspectRatioImageView returnImage;

    public AdViewBannerBinding(BannerView rootView,
            AutoRelativeLayout nativeLayout, AppCompatImageView publicImage,
            AspectRatioImageView returnImage) {
        this.rootView = rootView;
        this.nativeLayout = nativeLayout;
        this.publicImage = publicImage;
        this.returnImage = returnImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
