/*
 * Defines a single no-argument, no-result handle callback for implementers to run.
 */
package com.jalnoren.plugin.crash.catcher;

/**
 * desc   : 异常上报接口
 */
public interface ExceptionHandler {
    void handle();
}
