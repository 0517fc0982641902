package com.jalnoren.plugins.interfaces;

/** Crash reporting: keys, user id and log lines attached to the next report. */
public interface IFireBaseCrashlytics {

    void setCustomKey(String key, String value);

    void setUserId(long userId);

    void log(String message);

    void recordException(Throwable throwable);
}
