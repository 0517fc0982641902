/*
 * Logger bound to a list of tags. Every call forwards to LogManager.get() with this list, so
 * interceptors whose tags overlap it see the entry. Log calls go out with a border through
 * logInternal, while json and xml go without one. An empty tag is resolved from the call stack
 * here first; if that fails, the manager tries again at its own depth.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.IMultiTagLog;

import java.util.ArrayList;
import java.util.Arrays;

public final class MultiTagLog implements IMultiTagLog {
    /**
     * Passed by reference on every call rather than copied, so a later addTags affects later
     * entries. The field is public and may be set to null from outside, which addTags handles.
     */
    public ArrayList<String> tags = null;

    /**
     * No arguments or a null array leaves an empty list. Duplicates are kept: new
     * MultiTagLog("net", "net") holds two entries, which does not change matching.
     */
    public MultiTagLog(String...initTag) {
        tags = new ArrayList<>();
        if (initTag != null && initTag.length >0) {
            tags.addAll(Arrays.asList(initTag));
        }
    }

    /**增加标签*/
    @Override
    public IMultiTagLog addTags(String... tagNames) {

        if (tags == null) {
            tags = new ArrayList<>();
        }

        tags.addAll(Arrays.asList(tagNames));
        return this;
    }

    /**
     * The depth is fixed for the current call chain. A failed lookup returns the tag unchanged,
     * possibly empty or null.
     */
    public static String resolveTag(String tag) {
        // 如果没有指定标签,则自动获取调用堆栈
        if (TextUtils.isEmpty(tag)) {
            try {
                tag = BBHelper.getStackClassName(3);
            } catch (Exception e) {
                /*没必要再细化日志处理*/
            }
        }
        return tag;
    }

    /**
     * Resolves the tag inline instead of calling resolveTag, which keeps one frame fewer on the
     * stack at the lookup.
     */
    public final void logInternal(int level, String initTag, Object... args) {
        LogManager logManager = LogManager.get();
        String finalTag = initTag;
        if(TextUtils.isEmpty(finalTag)){
            try {
                finalTag = BBHelper.getStackClassName(3);
            } catch (Exception e) {
                /*没必要再细化日志处理*/
            }
        }
        logManager.log(true, level, finalTag, tags, args);
    }

    @Override
    public void json(Object message) {
        LogManager.get().json(Log.DEBUG, resolveTag(null), tags, message);
    }

    @Override
    public void json(String initTag, Object message) {
        LogManager.get().json(Log.DEBUG, resolveTag(initTag), tags, message);
    }

    @Override
    public void log(Object message) {
        logInternal(Log.DEBUG, null, message);
    }

    @Override
    public void json(int level, Object message) {
        LogManager.get().json(level, resolveTag(null), tags, message);
    }

    @Override
    public void log(String tag, Object... args) {
        logInternal(Log.DEBUG, tag, args);
    }

    @Override
    public void log(int level, Object message) {
        logInternal(level, null, message);
    }

    @Override
    public void log(int level, String tag, Object... args) {
        logInternal(level, tag, args);
    }

    @Override
    public void xml(String message) {
        LogManager.get().xml(Log.DEBUG, resolveTag(null), tags, message);
    }

    @Override
    public void xml(String tag, String message) {
        LogManager.get().xml(Log.DEBUG, resolveTag(tag), tags, message);
    }

    @Override
    public void json(int level, String tag, Object... args) {
        LogManager.get().json(level, resolveTag(tag), tags, args);
    }

    @Override
    public IMultiTagLog printBorder() {
        return this;
    }

    @Override
    public void xml(int level, String message) {
        LogManager.get().xml(level, resolveTag(null), tags, message);
    }

    @Override
    public void xml(int level, String tag, String message) {
        LogManager.get().xml(level, resolveTag(tag), tags, message);
    }
}
