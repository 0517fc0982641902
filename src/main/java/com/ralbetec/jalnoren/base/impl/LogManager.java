/*
 * Process-wide logging entry point built on BaseLogManager. Its constructor turns logging on and
 * interceptors off and creates an empty interceptor list. Its d/e/i/v/w, json and xml helpers
 * forward to the base pipeline with no tag list and no border. Border output goes through
 * printBorder(), which returns the separate PrintBorderLog singleton.
 */
package com.ralbetec.jalnoren.base.impl;

import android.util.Log;

import com.ralbetec.jalnoren.base.interfaces.ISimpleLog;

import java.util.ArrayList;

public class LogManager extends BaseLogManager implements ISimpleLog{

    public static final LogManager instance = new LogManager();

    public LogManager() {
        logEnabled = true;
        interceptorEnabled = false;
        interceptors = new ArrayList<>(1);
    }

    public static LogManager get() {
        return instance;
    }

    @Override
    public void d(Object message) {
        // A null tag makes the base resolve the caller's class from the stack. A null tag list
        // means only interceptors without tags of their own are applied.
        log(Log.DEBUG, null, null, message);
    }

    @Override
    public void e(Object message) {
        log(Log.ERROR, null, null, message);
    }

    @Override
    public void i(Object message) {
        log(Log.INFO, null, null, message);
    }

    public void json(Object message) {
        // With a null first argument this call resolves to json(String, Object...), so the entry
        // is logged at DEBUG with the message wrapped in a one-element array.
        json(null, message);
    }

    public ISimpleLog printBorder() {
        // The returned object logs through this same instance via LogManager.get(), so these
        // switches and interceptors apply to it too.
        return PrintBorderLog.get();
    }

    @Override
    public void v(Object message) {
        log(Log.VERBOSE, null, null, message);
    }

    @Override
    public void w(Object message) {
        log(Log.WARN, null, null, message);
    }

    public void xml(String message) {
        xml(Log.DEBUG, null, null, message);
    }

    public void xml(String tag, String message) {
        xml(Log.DEBUG, tag, null, message);
    }

    @Override
    public void d(String tag, Object... args) {
        log(Log.DEBUG, tag, null, args);
    }

    @Override
    public void e(String tag, Object... args) {
        log(Log.ERROR, tag, null, args);
    }

    @Override
    public void i(String tag, Object... args) {
        log(Log.INFO, tag, null, args);
    }

    public void json(int level, Object message) {
        json(level, null, message);
    }

    public void json(int level, String tag, Object message) {
        json(level, tag, null, message);
    }

    @Override
    public void v(String tag, Object... args) {
        log(Log.VERBOSE, tag, null, args);
    }

    @Override
    public void w(String tag, Object... args) {
        log(Log.WARN, tag, null, args);
    }

    public void json(String tag, Object... args) {
        json(Log.DEBUG, tag, null, args);
    }
}
