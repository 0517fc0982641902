package com.jalnoren.aiolos.interfaces;

/**
 * An app-state listener that takes the app's return as onForeground (needProcess: the session
 * timed out, so what was open is closed).
 */
public abstract class AppStateListener implements IAppStateListener {
    public abstract void onForeground(boolean needProcess, long duration);

    @Override
    public void onResume(boolean isOvertime, long totalTime) {
        onForeground(isOvertime, totalTime);
    }
}
