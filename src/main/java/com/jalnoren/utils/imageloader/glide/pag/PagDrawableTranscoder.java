/*
 * Glide transcoder stage that turns a decoded PAGFile resource into a PagDrawable inside a
 * SimpleResource, logging each call.
 */
package com.jalnoren.utils.imageloader.glide.pag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.utils.imageloader.glide.IImageLog;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import org.libpag.PAGFile;

public class PagDrawableTranscoder implements ResourceTranscoder<PAGFile, PagDrawable>, IImageLog {


    @Nullable
    @Override
    public Resource<PagDrawable> transcode(@NonNull Resource<PAGFile> toTranscode,
                                           @NonNull Options options) {
        li("PagDrawableTranscoder#transcode");
        PAGFile pagFile = toTranscode.get();
        // The drawable wraps the same PAGFile object the incoming resource holds, so its first
        // getPagFile returns that object.
        return new SimpleResource<>(new PagDrawable(pagFile));
    }
}
