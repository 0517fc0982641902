/*
 * Lets Glide decode PAG animations straight from a local file. The file is chosen only by the
 * extension of its name.
 */
package com.jalnoren.utils.imageloader.glide.pag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

import org.libpag.PAGFile;

/**
 * Decodes a local ".pag" file.
 */
public class PagFileDecoder implements ResourceDecoder<File, PAGFile> {

    @Override
    public boolean handles(@NonNull File source, @NonNull Options options) {
        // The match ignores case, so "INTRO.PAG" is accepted; the file's content is not checked
        // here.
        return source.getName().toLowerCase().endsWith(".pag");
    }

    @Nullable
    @Override
    public Resource<PAGFile> decode(@NonNull File source, int width, int height, @NonNull Options options) {
        PAGFile pagFile = PAGFile.Load(source.getAbsolutePath());
        // If libpag cannot load the path, the method returns null and no resource is made.
        return pagFile == null ? null : new SimpleResource<>(pagFile);
    }
}
