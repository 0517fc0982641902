/*
 * Callback contract that receives a caught Throwable along with a string tag.
 */
package com.jalnoren.plugin.crash.catcher;

/**
 * desc   : 异常捕获接口
 */
public interface ExceptionCatcher {
    void onException(String tag, Throwable throwable);
}
