package com.jalnoren.color.utils.imageloader.glide

import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag

/** Logs of image loading, under the ImageLoad tag. */
interface IImageLog : ILog {
    override fun mainTag(): KidsLogTag = KidsLogTag.ImageLoad
}
