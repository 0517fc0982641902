/*
 * Glide decoder from InputStream to MovieEntity, the type SvgaDrawableTranscoder takes as input.
 * handles accepts a stream whose first two bytes match the value SvgaHelper checks. decode reads,
 * inflates and parses the whole stream through SvgaHelper.decodeMovieEntity and returns the entity
 * in a SimpleResource.
 */
package com.jalnoren.utils.imageloader.glide.svga;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.imageloader.glide.IImageLog;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.IOException;
import java.io.InputStream;

public class SvgaStreamDecoder implements ResourceDecoder<InputStream, MovieEntity>, IImageLog {
    @Override
    public boolean handles(@NonNull InputStream source,
                           @NonNull Options options) throws IOException {
        boolean svgaHeader = SvgaHelper.isSvgaHeader(source);
        log("SvgaStreamDecoder2#handles isSvgaHeader = %s", svgaHeader);
        return svgaHeader;
    }


    @Nullable
    @Override
    public Resource<MovieEntity> decode(@NonNull InputStream source, int width, int height,
                                        @NonNull Options options) throws IOException {
        log("SvgaStreamDecoder2#decode");
        try {
            // A null entity or any exception gives a null resource, meaning this decoder produced
            // no result.
            MovieEntity movieEntity = SvgaHelper.decodeMovieEntity(source);
            if (movieEntity != null) {
                return new SimpleResource<>(movieEntity);
            } else {
                lw("SvgaStreamDecoder2 entity == null");
            }

        } catch (Exception e) {
            printStackTrace(e);
        }
        return null;
    }
}
