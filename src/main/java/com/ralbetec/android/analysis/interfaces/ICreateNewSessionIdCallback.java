package com.ralbetec.android.analysis.interfaces;

/** Told each new session id the Aiolos module starts. */
public interface ICreateNewSessionIdCallback {
    void createNewSessionId(String sessionId);
}
