package com.jalnoren.color.download.theme

import com.jalnoren.color.utils.log.ILog
import com.jalnoren.color.utils.log.KidsLogTag

/** Logs of theme and bundle downloads, under the Bundle tag. */
interface IThemeDownLog : ILog {
    override fun mainTag(): KidsLogTag = KidsLogTag.Bundle
}
