package com.jalnoren.plugin.base.utils.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * GlideRequests
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder from this manager is a GlideRequest, and catch_ depends on that for its
        // cast. final_ and native_ are passed to the constructor as glide and context.
        return new GlideRequest<>(this.final_, this, resourceClass, this.native_);
    }

    @Override
    public final void static_(@NonNull RequestOptions toSet) {
        // Stored options are always GlideOptions. A plain RequestOptions is merged into a new
        // GlideOptions first, so the stored object is never the caller's instance.
        if (toSet instanceof GlideOptions) {
            super.static_(toSet);
        } else {
            super.static_(new GlideOptions().applyOptions(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder break_() {
        // The cast fails with ClassCastException if the super method returns a builder that is not
        // a GlideRequest.
        return (GlideRequest) super.break_();
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder catch_() {
        // Calls this class's as directly, so the cast always succeeds.
        return (GlideRequest) as(Drawable.class);
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder class_() {
        return (GlideRequest) super.class_();
    }

    @NonNull
    @Override
    public final RequestBuilder load(@Nullable Integer resourceId) {
        return (GlideRequest) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder load(@Nullable String string) {
        return (GlideRequest) super.load(string);
    }

    @CheckResult
    @NonNull
    @Override
    public final RequestBuilder load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public final RequestBuilder throw_() {
        return (GlideRequest) super.throw_();
    }
}
