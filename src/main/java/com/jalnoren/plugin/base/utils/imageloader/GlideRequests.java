/*
 * Extends Glide's RequestManager so that each request builder it creates is a GlideRequest and
 * each default option set it stores is a GlideOptions. The as override is the factory, and
 * RequestManager's own asBitmap, asGif, asFile and load methods build through as. Because of that,
 * dynamic dispatch gives them GlideRequest results too, which the typed overrides here cast back.
 * setRequestOptions converts plain options before handing them to the base class.
 */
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
        // Every builder from this manager is a GlideRequest, and asDrawable depends on that for its
        // cast. This manager's glide and context are passed to the constructor.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already GlideOptions are stored as given. Any other RequestOptions is
        // merged into a new GlideOptions, so the stored defaults are always that type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A new GlideOptions starts from default values, so only the settings present in toSet
            // carry over. For example, a plain RequestOptions with centerCrop yields a
            // GlideOptions with just centerCrop.
            super.setRequestOptions(new GlideOptions().applyOptions(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder asBitmap() {
        // super.asBitmap builds through the as override above, so its result is a GlideRequest.
        return (GlideRequest) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder asDrawable() {
        // Calls the overridden as directly rather than super.asDrawable, so the cast always holds.
        return (GlideRequest) as(Drawable.class);
    }

    @NonNull
    @CheckResult
    @Override
    public final RequestBuilder asGif() {
        return (GlideRequest) super.asGif();
    }

    @NonNull
    @Override
    public final RequestBuilder load(@Nullable Integer resourceId) {
        // RequestManager's load overloads build through asDrawable, which is overridden above, so
        // each of these casts receives a GlideRequest.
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
    public final RequestBuilder asFile() {
        // Like asBitmap, super.asFile builds through the as override.
        return (GlideRequest) super.asFile();
    }
}
