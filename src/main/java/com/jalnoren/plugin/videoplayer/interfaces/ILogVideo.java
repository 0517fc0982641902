/*
 * Gives video-player classes the KidsLogTag.Video log tag by default, so implementers need not
 * override getLogTag.
 */
package com.jalnoren.plugin.videoplayer.interfaces;

import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

public interface ILogVideo extends ILog {

    @Override
    default KidsLogTag getLogTag() {
        return KidsLogTag.Video;
    }

}
