/*
 * Extends Glide's RequestBuilder so that builders made by GlideRequests stay GlideRequest
 * instances through option, listener, load and thumbnail calls. Each override forwards to
 * RequestBuilder and casts the result back, but the declared return type stays RequestBuilder, so
 * callers see the base type statically. The usual flow is that GlideRequests.as creates the
 * builder and option calls configure it. A load call then sets the model, and the inherited into
 * or submit starts the request.
 */
package com.jalnoren.plugin.base.utils.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * GlideRequest
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Arguments are passed straight to RequestBuilder. GlideRequests.as builds every instance,
     * passing its own glide and context.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder transform(com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
        // super.transform applies it with the required flag fixed to true.
        // Every override here casts to GlideRequest, so a super result of another type fails with
        // ClassCastException.
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public final RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final RequestBuilder downsample(DownsampleStrategy strategy) {
        // This does not call super.downsample. It stores the strategy under
        // DownsampleStrategy.OPTION through this class's set override, so its cast relies on set
        // returning this builder.
        return (GlideRequest) set(DownsampleStrategy.OPTION, strategy);
    }


    @Override
    public final RequestBuilder centerCrop() {
        return (GlideRequest) super.centerCrop();
    }

    @Override
    public final RequestBuilder addListener(RequestListener listener) {
        // Appends to the listeners already registered. listener below instead replaces all of them
        // with the one given.
        return (GlideRequest) super.addListener(listener);
    }

    @Override
    public final RequestBuilder dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public final RequestBuilder override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }


    @Override
    public final RequestBuilder error(int value) {
        return (GlideRequest) super.error(value);
    }

    @Override
    public final RequestBuilder placeholder(int value) {
        return (GlideRequest) super.placeholder(value);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions options) {
        // Merges the given options into this builder's own options. Settings not present in the
        // argument are left as they were.
        return (GlideRequest) super.apply(options);
    }


    @Override
    public final RequestBuilder clone() {
        // The copy carries its own options, so one base configuration can branch into several
        // loads without later calls on one affecting the others.
        return (GlideRequest) super.clone();
    }

    @Override
    public final RequestBuilder theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override
    public final RequestBuilder dontTransform() {
        // Removes every transformation set so far, including any from centerCrop, circleCrop or
        // transform calls earlier in the chain.
        return (GlideRequest) super.dontTransform();
    }

    @Override
    public final RequestBuilder signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    /**
     * Replaces any listeners added earlier with this one.
     */
    @Override
    public final RequestBuilder listener(RequestListener listener) {
        return (GlideRequest) super.listener(listener);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public final RequestBuilder placeholder(Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    public final RequestBuilder priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public final RequestBuilder sizeMultiplier(float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    public final RequestBuilder lock() {
        // super.lock sets the locked flag; this instance is returned.
        super.lock();
        return this;
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        // The model is an Android resource id.
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    public final RequestBuilder load(Object model) {
        // Overloads are chosen at compile time, so a String or File held in an Object variable
        // reaches this method rather than the typed overloads.
        return (GlideRequest) super.load(model);
    }

    @Override
    public final RequestBuilder onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final RequestBuilder load(String string) {
        // The string may be a URL, a file path or a URI string; Glide picks a loader for it.
        return (GlideRequest) super.load(string);
    }

    @Override
    public final RequestBuilder circleCrop() {
        return (GlideRequest) super.circleCrop();
    }

    @Override
    public final RequestBuilder error(Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @Override
    public final RequestBuilder centerInside() {
        return (GlideRequest) super.centerInside();
    }

    @Override
    public final RequestBuilder decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public final RequestBuilder disallowHardwareConfig() {
        return (GlideRequest) super.disallowHardwareConfig();
    }

    @Override
    public final RequestBuilder skipMemoryCache(boolean flag) {
        return (GlideRequest) super.skipMemoryCache(flag);
    }

    @Override
    public final RequestBuilder set(Option option, Object value) {
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public final RequestBuilder thumbnail(float value) {
        // Glide accepts only values from 0 to 1. It first loads the same model at that fraction of
        // the target size, for example 0.25 on a 400x400 target gives 100x100, and shows that
        // until the full result arrives.
        return (GlideRequest) super.thumbnail(value);
    }

    @Override
    public final RequestBuilder format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    @Override
    public final RequestBuilder thumbnail(RequestBuilder builder) {
        // Runs the given builder as a separate request whose result is shown until the main
        // request completes.
        return (GlideRequest) super.thumbnail(builder);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        // Sets the animation used when the result replaces the placeholder.
        return (GlideRequest) super.transition(transitionOptions);
    }
}
