package com.jalnoren.utils.imageloader;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * A finished image load: the url and, for preloads, the cached file.
 */
public class KidsImageLoadResult {
    @Nullable
    public final String url;
    @Nullable
    public final File file;

    public KidsImageLoadResult() {
        this(null, null);
    }

    public KidsImageLoadResult(@Nullable String url) {
        this(url, null);
    }

    public KidsImageLoadResult(@Nullable String url, @Nullable File file) {
        this.url = url;
        this.file = file;
    }
}
