/*
 * Gives ILog defaults for this plugin's logging: the DrawColor main tag, an empty sub-tag and
 * bracket appending, which implementers inherit unless they override them.
 */
package com.ralbetec.jalnoren.color.util;

import com.jalnoren.color.utils.log.ILog;
import com.jalnoren.color.utils.log.KidsLogTag;

/**
 * <pre>
 *     desc   : Color 插件的日志打印
 * </pre>
 */
public interface IColorLog extends ILog {
    @Override
    default KidsLogTag mainTag() {
        return KidsLogTag.DrawColor;
    }

    @Override
    default String subTag() {
        return "";
    }

    @Override
    default boolean appendBracket() {
        return true;
    }
}
