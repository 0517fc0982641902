package com.jalnoren.aiolos.interfaces;

/** Told when the app comes back (past the session timeout or not) and when it leaves. */
public interface IAppStateListener {
    void onResume(boolean isOvertime, long totalTime);

    void onExit(long duration);
}
