/*
 * A fluent logger: addTags and printBorder return an IMultiTagLog, so they can be chained before a
 * log, json or xml call, and each output form takes an optional int level and an optional tag.
 */
package com.ralbetec.jalnoren.base.interfaces;

/**
 * Logging with several tags, at a level, as plain text, json or xml.
 */
public interface IMultiTagLog {
    /**
     * Varargs, so a call with no tags is allowed.
     */
    IMultiTagLog addTags(String... tagNames);
    void json(Object message);
    void json(String initTag, Object message);
    void log(Object message);
    void json(int level, Object message);
    void log(String tag, Object... args);
    void log(int level, Object message);
    void log(int level, String tag, Object... args);
    void xml(String message);
    void xml(String tag, String message);
    void json(int level, String tag, Object... args);
    IMultiTagLog printBorder();
    void xml(int level, String message);
    void xml(int level, String tag, String message);
}
