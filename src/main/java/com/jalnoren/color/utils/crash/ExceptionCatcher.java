/*
 * Callback given a thread, the throwable it raised and a message string.
 */
package com.jalnoren.color.utils.crash;

public interface ExceptionCatcher {
    public abstract void onException(Thread t, Throwable th, String ex_msg);
}
