package com.jalnoren.aiolos.interfaces;

/** Told each new session id Aiolos starts. */
public interface ICreateNewSessionIdCallback {
    void createNewSessionId(String sessionId);
}
