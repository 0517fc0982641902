/*
 * A single handle action that takes no arguments and returns nothing.
 */
package com.jalnoren.color.utils.crash;

public interface ExceptionHandler {
    void handle();
}
