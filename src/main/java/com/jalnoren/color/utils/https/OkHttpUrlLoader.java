/*
 * Glide ModelLoader for GlideUrl models that pairs each model with a new OkHttpStreamFetcher. Its
 * Factory makes a new loader on each build call and has nothing to tear down. handles returns
 * false for every url, so Glide's registry never picks this loader on its own.
 */
package com.jalnoren.color.utils.https;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    @Override
    public final boolean handles(GlideUrl glideUrl) {
        return false;
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // The model is the cache key, so width, height and options play no part in the key or the
        // fetch.
        return new LoadData<>(model, new OkHttpStreamFetcher(model));
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        @NonNull
        @Override
        public final ModelLoader<GlideUrl, InputStream> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            // The multiFactory is not used; the loader needs no other loaders.
            return new OkHttpUrlLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
