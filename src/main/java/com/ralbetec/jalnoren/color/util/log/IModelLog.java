/*
 * Supplies default ILog settings for model-layer logging: bracketed output, the Model main tag and
 * an empty sub-tag, each of which an implementer can override.
 */
package com.ralbetec.jalnoren.color.util.log;

import com.jalnoren.color.utils.log.ILog;
import com.jalnoren.color.utils.log.KidsLogTag;

public interface IModelLog extends ILog {

    @Override
    default boolean appendBracket() {
        return true;
    }

    @Override
    default KidsLogTag mainTag() {
        return KidsLogTag.Model;
    }

    @Override
    default String subTag() {
        return "";
    }
}
