package com.ralbetec.jalnoren.engine.template;

/**
 * Adds the common-action call, one JSON text naming the action and its parameters.
 */
public interface IEngineCallbackV2 extends IEngineCallback {
    void commonGameCallback(String jsonData);
}
