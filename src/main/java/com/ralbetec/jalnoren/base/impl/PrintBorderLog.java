/*
 * Border-printing variant of the simple logger, reached through LogManager.printBorder(). Each
 * d/e/i/v/w method resolves its tag and calls the shared LogManager's five-argument log with
 * withBorder set to true. No tag list is passed, so only interceptors without tags of their own
 * can intercept these entries.
 */
package com.ralbetec.jalnoren.base.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

final class PrintBorderLog implements ISimpleLog {

    /**
     * Single shared object returned by get(). The public constructor still allows more, and they
     * behave the same since there is no state.
     */
    public final static PrintBorderLog instance = new PrintBorderLog();

    /**
     * Stack depth 2 is shallower than MultiTagLog's 3. A failed lookup leaves the tag as given,
     * and the manager then tries its own lookup when it is empty.
     */
    public static String resolveTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            try {
                tag = BBHelper.getStackClassName(2);
            } catch (Exception e) {
                /*没必要再细化日志处理*/
            }
        }
        return tag;
    }

    public static PrintBorderLog get() {
        return instance;
    }

    @Override
    public void d(Object message) {
        LogManager.get().log(true, Log.DEBUG, resolveTag(null), null, message);
    }

    @Override
    public void e(Object message) {
        LogManager.get().log(true, Log.ERROR, resolveTag(null), null, message);
    }

    @Override
    public void i(Object message) {
        LogManager.get().log(true, Log.INFO, resolveTag(null), null, message);
    }

    @Override
    public void v(Object message) {
        LogManager.get().log(true, Log.VERBOSE, resolveTag(null), null, message);
    }

    @Override
    public void w(Object message) {
        LogManager.get().log(true, Log.WARN, resolveTag(null), null, message);
    }

    @Override
    public void d(String tag, Object... args) {
        LogManager.get().log(true, Log.DEBUG, resolveTag(tag), null, args);
    }

    @Override
    public void e(String tag, Object... args) {
        LogManager.get().log(true, Log.ERROR, resolveTag(tag), null, args);
    }

    @Override
    public void i(String tag, Object... args) {
        LogManager.get().log(true, Log.INFO, resolveTag(tag), null, args);
    }

    @Override
    public void v(String tag, Object... args) {
        LogManager.get().log(true, Log.VERBOSE, resolveTag(tag), null, args);
    }

    @Override
    public void w(String tag, Object... args) {
        LogManager.get().log(true, Log.WARN, resolveTag(tag), null, args);
    }

    public PrintBorderLog() {}
}
