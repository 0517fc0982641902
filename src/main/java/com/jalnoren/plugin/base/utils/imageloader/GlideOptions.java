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

/**
 * Every override casts its result to GlideOptions, so chained calls keep this type at runtime. If
 * a super call returned another type, the cast would fail with ClassCastException.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    public final BaseRequestOptions a(BitmapTransformation transformation) {
        // Goes through synchronized_ with the flag fixed to true instead of calling the super
        // method.
        return (GlideOptions) synchronized_(transformation, true);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Goes through this class's set, so a change to set also changes downsample.
        return (GlideOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final Object clone() {
        // clone and goto__2 both call super.goto__2, so the two return the same kind of result.
        return (GlideOptions) super.goto__2();
    }

    @Override
    public final BaseRequestOptions d() {
        return (GlideOptions) super.d();
    }

    // 将普通的RequestOptions合并到GlideOptions
    public final GlideOptions applyOptions(RequestOptions options) {
        // Used by GlideRequests.static_ to turn a plain RequestOptions into a GlideOptions before
        // it is stored.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions final_(int value) {
        return (GlideOptions) super.final_(value);
    }

    @Override
    public final BaseRequestOptions finally_(int value) {
        return (GlideOptions) super.finally_(value);
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        // Both apply overloads reach super.apply. applyOptions returns GlideOptions directly, so
        // callers need no cast.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final BaseRequestOptions goto__2() {
        return (GlideOptions) super.goto__2();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public final BaseRequestOptions new_() {
        return (GlideOptions) super.new_();
    }

    @Override
    public final BaseRequestOptions package__2(Drawable drawable) {
        return (GlideOptions) super.package__2(drawable);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        return (GlideOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final BaseRequestOptions public_() {
        // Sets interface_ directly and returns this instance without calling the super method.
        interface_ = true;
        return this;
    }

    @Override
    public final BaseRequestOptions return_() {
        return (GlideOptions) super.return_();
    }

    @Override
    public final BaseRequestOptions static_() {
        return (GlideOptions) super.static_();
    }

    @Override
    public final BaseRequestOptions super_(Drawable drawable) {
        return (GlideOptions) super.super_(drawable);
    }

    @Override
    public final BaseRequestOptions switch_() {
        return (GlideOptions) super.switch_();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions throw_() {
        return (GlideOptions) super.throw_();
    }

    @Override
    public final BaseRequestOptions throws_() {
        return (GlideOptions) super.throws_();
    }

    @Override
    public final BaseRequestOptions transient_(boolean flag) {
        return (GlideOptions) super.transient_(flag);
    }

    @Override
    public final BaseRequestOptions try_() {
        return (GlideOptions) super.try_();
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // downsample calls this method, so both share this cast.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }
}
