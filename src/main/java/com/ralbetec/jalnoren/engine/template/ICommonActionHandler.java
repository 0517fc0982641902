package com.ralbetec.jalnoren.engine.template;

/**
 * Handles a common action from the game: its name, its parameters (JSON) and the callback name
 * the answer goes to; returns the result, or null when not handled.
 */
public interface ICommonActionHandler {
    String action(String action, String params, String callbackName);
}
