package com.jalnoren.utils.imageloader.glide;

import com.jalnoren.utils.log.KidsLogTag;

public final class GlideLogHelper {

    /** Image loading logs go under the ImageLoad tag. */
    public static KidsLogTag getMainTag(IImageLog log) {
        return KidsLogTag.ImageLoad;
    }
}
