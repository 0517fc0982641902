package com.jalnoren.utils.crash;

/**
 * What to do with a matched uncaught exception (pass, close the page, close the process).
 */
public interface ExceptionHandler {
    void handle(Thread thread, Throwable throwable);
}
