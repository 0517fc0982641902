package com.ralbetec.jalnoren.engine.template;

/**
 * Calls from the app into a running game: an event, with JSON data, or with a method name.
 */
public interface IEngineCallback {
    void gameCallback(String key);

    void gameCallback(String key, String jsonData);

    void gameCallback(String key, String methodName, String jsonData);
}
