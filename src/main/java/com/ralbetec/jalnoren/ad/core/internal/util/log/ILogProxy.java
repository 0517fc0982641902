package com.ralbetec.jalnoren.ad.core.internal.util.log;

/**
 * Lets the host print the ad SDK's log lines through its own logger (AdConfig.getLogProxy).
 */
public interface ILogProxy {
    void printLog(int priority, String tag, String message);
}
