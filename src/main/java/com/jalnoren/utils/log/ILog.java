package com.jalnoren.utils.log;

import androidx.annotation.Nullable;

/**
 * A class that logs under its own tag: messages go to KidsLogUtil under mainTag(), with subTag()
 * put in front (in brackets when appendBracket()). Messages are format strings for their args.
 */
public interface ILog {

    KidsLogTag mainTag();

    default String subTag() {
        return LogHelper.getDefaultTag(this);
    }

    default boolean appendBracket() {
        return LogHelper.isEnabled(this);
    }

    default String getFormat(String str) {
        return LogHelper.withSubTag(this, str);
    }

    default void log(String str, @Nullable Object... objects) {
        LogHelper.debug(this, str, objects);
    }

    default void li(String str, @Nullable Object... objects) {
        LogHelper.info(this, str, objects);
    }

    default void lw(String str, @Nullable Object... objects) {
        LogHelper.warn(this, str, objects);
    }

    default void le(String str, @Nullable Object... objects) {
        LogHelper.error(this, str, objects);
    }

    default void printStackTrace(Throwable throwable) {
        LogHelper.logException(this, throwable);
    }
}
