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
     * passing its own final_ and native_ as glide and context.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final BaseRequestOptions a(BitmapTransformation transformation) {
        // Goes through synchronized_ with the flag fixed to true rather than the super method.
        // Every override here casts to GlideRequest, so a super result of another type fails with
        // ClassCastException.
        return (GlideRequest) synchronized_(transformation, true);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest) super.diskCacheStrategy(strategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Goes through this class's set, so a change to set also changes downsample.
        return (GlideRequest) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final Object clone() {
        // clone, goto__2 and i_3 all end in super.i_3. Changing that path affects all three.
        return (GlideRequest) super.i_3();
    }

    @Override
    public final BaseRequestOptions d() {
        return (GlideRequest) super.d();
    }

    @Override
    public final RequestBuilder e(RequestListener listener) {
        return (GlideRequest) super.e(listener);
    }

    @Override
    public final BaseRequestOptions else_() {
        return (GlideRequest) super.else_();
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (GlideRequest) super.override(width, height);
    }

    @Override
    public final RequestBuilder f_3(BaseRequestOptions options) {
        return (GlideRequest) super.f_3(options);
    }

    @Override
    public final BaseRequestOptions final_(int value) {
        return (GlideRequest) super.final_(value);
    }

    @Override
    public final BaseRequestOptions finally_(int value) {
        return (GlideRequest) super.finally_(value);
    }

    @Override
    public final BaseRequestOptions apply(BaseRequestOptions options) {
        // apply calls super.f_3, not super.apply, so it behaves exactly like f_3 above.
        return (GlideRequest) super.f_3(options);
    }

    @Override
    public final BaseRequestOptions goto__2() {
        return (GlideRequest) super.i_3();
    }

    @Override
    public final RequestBuilder i_3() {
        return (GlideRequest) super.i_3();
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions instanceof_() {
        return (GlideRequest) super.instanceof_();
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    @Override
    public final RequestBuilder n(RequestListener listener) {
        return (GlideRequest) super.n(listener);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        // load(File), load(String) and r all go through t rather than their super overloads, so a
        // change to t affects all three. load(Uri) and load(Integer) still use super.
        return (GlideRequest) t(file);
    }

    @Override
    public final BaseRequestOptions package__2(Drawable drawable) {
        return (GlideRequest) super.package__2(drawable);
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        return (GlideRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    public final BaseRequestOptions public_() {
        // Sets interface_ directly and returns this instance without calling the super method.
        interface_ = true;
        return this;
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    public final RequestBuilder r(Object model) {
        return (GlideRequest) t(model);
    }

    @Override
    public final BaseRequestOptions return_() {
        return (GlideRequest) super.return_();
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequest) t(string);
    }

    @Override
    public final BaseRequestOptions static_() {
        return (GlideRequest) super.static_();
    }

    @Override
    public final BaseRequestOptions super_(Drawable drawable) {
        return (GlideRequest) super.super_(drawable);
    }

    @Override
    public final BaseRequestOptions switch_() {
        return (GlideRequest) super.switch_();
    }

    @Override
    public final BaseRequestOptions decode(Class resourceClass) {
        return (GlideRequest) super.decode(resourceClass);
    }

    @Override
    public final BaseRequestOptions throws_() {
        return (GlideRequest) super.throws_();
    }

    @Override
    public final BaseRequestOptions transient_(boolean flag) {
        return (GlideRequest) super.transient_(true);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        // downsample calls this method, so its result passes through this cast as well.
        return (GlideRequest) super.set(option, value);
    }

    @Override
    public final RequestBuilder w(float value) {
        return (GlideRequest) super.w(value);
    }

    @Override
    public final BaseRequestOptions format(DecodeFormat format) {
        return (GlideRequest) super.format(format);
    }

    @Override
    public final RequestBuilder x(RequestBuilder builder) {
        return (GlideRequest) super.x(builder);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        return (GlideRequest) super.transition(transitionOptions);
    }
}
