/*
 * Narrows Glide's RequestOptions so that each overridden setter returns GlideOptions rather than
 * the base type, and a chain keeps that type from start to end. Each override forwards to
 * RequestOptions and casts the result. The casts hold because the base setters return either the
 * receiver or a clone of it, and cloning keeps the runtime class. GlideRequests stores its default
 * options as this type and converts plain RequestOptions through applyOptions.
 */
package com.jalnoren.plugin.base.utils.imageloader;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public final GlideOptions transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        // super.transform applies it with the required flag fixed to true.
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        // This does not call super.downsample. It stores the strategy under
        // DownsampleStrategy.OPTION through this class's set override, so the value it returns is
        // already a GlideOptions.
        return (GlideOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final GlideOptions clone() {
        // super.clone copies this instance, so the copy is a GlideOptions too.
        return (GlideOptions) super.clone();
    }

    @Override
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    // 将普通的RequestOptions合并到GlideOptions
    public final GlideOptions applyOptions(RequestOptions options) {
        // Used by GlideRequests.setRequestOptions to turn a plain RequestOptions into a GlideOptions before
        // it is stored.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final GlideOptions error(int value) {
        // The int overloads of error and placeholder take a drawable resource id. The Drawable
        // overloads further down take a ready instance.
        return (GlideOptions) super.error(value);
    }

    @Override
    public final GlideOptions placeholder(int value) {
        return (GlideOptions) super.placeholder(value);
    }

    @Override
    public final GlideOptions apply(BaseRequestOptions options) {
        // Merges the given options into this instance. applyOptions above makes the same call
        // narrowed to RequestOptions.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public final GlideOptions signature(Key key) {
        // The key becomes part of the cache key, so a changed signature forces a fresh load
        // instead of reusing a cached result.
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public final GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public final GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final GlideOptions sizeMultiplier(float multiplier) {
        // Glide accepts only values from 0 to 1. For example, 0.5 on a 200x100 target decodes at
        // 100x50.
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideOptions lock() {
        // super.lock sets the locked flag; this instance is returned.
        super.lock();
        return this;
    }

    @Override
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        // When true, a load whose result is not already cached fails instead of fetching from the
        // source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public final GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public final GlideOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final GlideOptions optionalFitCenter() {
        // The optional variants apply the transformation only to resource types that support it,
        // without marking it required as transform does.
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public final GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public final GlideOptions skipMemoryCache(boolean flag) {
        // Bypasses only the memory cache. Disk caching is still governed by diskCacheStrategy.
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    @Override
    public final GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public final GlideOptions set(Option option, Object value) {
        // This is the generic entry for any Option. downsample routes through it, so this cast
        // also covers that method.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final GlideOptions format(DecodeFormat format) {
        // Sets the preferred bitmap decode configuration, for example DecodeFormat.PREFER_RGB_565
        // to use less memory per pixel.
        return (GlideOptions) super.format(format);
    }
}
