package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;

/**
 * Base of the ad views' Glide targets at the original size: subclasses take the resource; a
 * cleared load needs nothing by default.
 */
public abstract class BaseGlideTarget<T> extends CustomTarget<T> {

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
