/*
 * Five levels, d, e, i, v and w, each taking either a single message or a tag followed by any
 * number of arguments.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * Level logging with an optional tag.
 */
public interface ISimpleLog {
    void d(Object message);
    void e(Object message);
    void i(Object message);
    void v(Object message);
    void w(Object message);
    void d(String tag, Object... args);
    void e(String tag, Object... args);
    void i(String tag, Object... args);
    void v(String tag, Object... args);
    void w(String tag, Object... args);
}
