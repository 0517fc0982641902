package com.ralbetec.jalnoren.engine.template;

/**
 * Handles a key/value message from the game and returns the answer (null for none).
 */
public interface ICustomMessageManager {
    String dispatchMessage(String key, String value);
}
