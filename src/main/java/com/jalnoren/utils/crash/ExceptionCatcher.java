package com.jalnoren.utils.crash;

/**
 * Told of every uncaught exception that an exception config entry matched.
 */
public interface ExceptionCatcher {
    void onCatch(Thread thread, Throwable throwable, String stackTrace);
}
