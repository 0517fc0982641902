package com.ralbetec.jalnoren.engine.template;

/**
 * Handles a protocol message from the game and returns the answer for it (null for none).
 */
public interface IProtocolHandler {
    String dispatchProtocol(String value);
}
