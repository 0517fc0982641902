/*
 * Contract for an analytics plugin, tagged with type constant 2: it starts and ends sessions, logs
 * events alone, with a string value or with a string map of parameters, and takes user, account,
 * timeout and collection settings.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface AnalyticsPlugin {
    public static final int TYPE_ANALYTICS = 2;

    public void logEvent(String event);

    public void logEventWithParams(String event, Hashtable<String, String> params);

    public void endSession();

    public String getPluginVersion();

    public String getPluginName();

    public void logEventWithValue(String event, String value);

    public void setAccountName(String strAccountName);

    public void setCollectEnabled(boolean flag);

    public void setDebugMode(boolean debug);

    public void setSessionTimeout(int timeout);

    public void setUserId(String strUserId);

    public void startSession();
}
