/*
 * Gives the default WebView user agent, or the JVM http.agent property when that is empty or
 * throws.
 */
package com.jalnoren.plugin.base.utils;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * The WebView user agent, falling back to the system http agent.
 */
public class KidsBrowserUtils {

    public static String getUserAgent() {
        String agent = null;
        try {
            // With no app context the WebView is never asked, so the fallback below supplies the
            // value.
            if (BBHelper.getAppContext() != null) {
                agent = WebSettings.getDefaultUserAgent(BBHelper.getAppContext());
            }
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(agent)) {
            agent = System.getProperty("http.agent", "");
        }
        return agent;
    }
}
