/*
 * Converts a decoded SVGA MovieEntity into a SvgaDrawableWrapper for Glide. It reads the model
 * string and the target width and height that SvgaModelLoader stored in the request options. From
 * the model it derives a cache directory through the shared SVGACache and creates that directory
 * if absent. It then builds an SVGAVideoEntity from the movie, that directory and the size, and
 * wraps it.
 */
package com.jalnoren.utils.imageloader.glide.svga;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.FileUtils;
import com.jalnoren.utils.imageloader.glide.IImageLog;
import com.jalnoren.utils.imageloader.glide.KidsGlideImageLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.opensource.svgaplayer.SVGACache;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.File;

public class SvgaDrawableTranscoder implements ResourceTranscoder<MovieEntity, SvgaDrawableWrapper>, IImageLog {


    @Nullable
    @Override
    public Resource<SvgaDrawableWrapper> transcode(@NonNull Resource<MovieEntity> toTranscode,
                                                   @NonNull Options options) {
        MovieEntity movieEntity = toTranscode.get();
        String model = options.get(KidsGlideImageLoader.MODEL_OPTION);
        lw("SvgaDrawableTranscoder2#transcode model = %s", model);
        // A missing model becomes an empty key, so buildCacheKey always gets a non-null string.
        String key = model == null ? "" : model;
        Integer width = options.get(KidsGlideImageLoader.WIDTH_OPTION);
        Integer height = options.get(KidsGlideImageLoader.HEIGHT_OPTION);
        SVGACache cache = SVGACache.INSTANCE;
        File cacheDir = cache.buildCacheDir(cache.buildCacheKey(key));
        // The directory is created before the SVGAVideoEntity is constructed with it.
        FileUtils.createOrExistsDir(cacheDir);

        // An unset width or height becomes 0, and that same value goes to both SVGAVideoEntity and
        // the wrapper.
        width = width == null ? 0 : width;
        height = height == null ? 0 : height;

        SVGAVideoEntity videoEntity = new SVGAVideoEntity(movieEntity, cacheDir,
                width,
                height, false);
        SvgaDrawableWrapper drawable = new SvgaDrawableWrapper(videoEntity, width, height);
        return new SimpleResource<>(drawable);
    }
}
