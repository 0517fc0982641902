package com.jalnoren.utils.imageloader.glide;

import com.jalnoren.utils.log.ILog;
import com.jalnoren.utils.log.KidsLogTag;

/** Logs of image loading, under the ImageLoad tag. */
public interface IImageLog extends ILog {

    @Override
    default KidsLogTag mainTag() {
        return GlideLogHelper.getMainTag(this);
    }
}
