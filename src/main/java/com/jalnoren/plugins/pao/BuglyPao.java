/*
 * Static facade over a crash-reporting plugin that is found by router path and then cached. Each
 * public method forwards to the resolved plugin. If the router returns no plugin, a do-nothing
 * implementation is used instead, so callers never get null and need no checks. Getters on that
 * fallback return empty strings.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import app.router.ARouterManager;

import com.jalnoren.plugins.interfaces.IBugly;

/**
 * 说明：bugly外观类<br/>
 */
public class BuglyPao {

    /**
     * Holds the routed plugin or the fallback. Once either is stored, later calls reuse it and
     * never ask the router again.
     */
    private static IBugly iBugly;

    /**
     * The first check skips the router lookup after the first success. The second check fills the
     * gap when the router has nothing registered.
     */
    private static IBugly getPlugin() {
        if (iBugly == null) {
            iBugly = (IBugly) ARouterManager.getInstance().getProvider("/Plugin_Bugly/Bugly");
        }
        if (iBugly == null) {
            iBugly = getDefaultPlugin();
        }
        return iBugly;
    }

    /**
     * 未接入bugly插件时使用的空实现
     */
    private static IBugly getDefaultPlugin() {
        // Every method of this implementation ignores its arguments, so logging, user data and
        // exceptions passed to it are dropped.
        return new IBugly() {
            @Override
            public void logI(String tag, String msg) {

            }

            @Override
            public void postCatchedException(Throwable e) {

            }

            @Override
            public String getUserData(Context context, String key) {
                // Gives an empty string rather than null, so callers can use the result without
                // checking it.
                return "";
            }

            @Override
            public void setUserId(Context context, String userId) {

            }

            @Override
            public void putUserData(Context context, String key, String value) {

            }

            @Override
            public void setUserSceneTag(Context context, int tag) {

            }

            @Override
            public String getUserId() {
                return "";
            }
        };
    }

    /**
     * Returns an empty string when only the fallback is present.
     */
    public static String getUserData(Context context, String key) {
        return getPlugin().getUserData(context, key);
    }

    public static String getUserId() {
        return getPlugin().getUserId();
    }

    public static void logI(String tag, String msg) {
        getPlugin().logI(tag, msg);
    }

    public static void postCatchedException(Throwable e) {
        getPlugin().postCatchedException(e);
    }

    public static void putUserData(Context context, String key, String value) {
        getPlugin().putUserData(context, key, value);
    }

    public static void setUserId(Context context, String userId) {
        getPlugin().setUserId(context, userId);
    }

    public static void setUserSceneTag(Context context, int tag) {
        getPlugin().setUserSceneTag(context, tag);
    }
}
