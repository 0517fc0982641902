/*
 * Returns KIS_AD_LOG for any AdLog; the argument is not read.
 */
package com.jalnoren.plugin.adbase;

import com.jalnoren.utils.log.KidsLogTag;

/**
 * 日志的模块
 *
 */
public final class AdLogTagProvider {

    public static KidsLogTag getLogTag(AdLog logTag) {
        return KidsLogTag.KIS_AD_LOG;
    }

}
