/*
 * Picks the API base address from KidsAppUtil flags: staging when both debug and staging are set,
 * development when only debug is set, and production otherwise.
 */
package com.jalnoren.color.utils;

/**
 * 各种地址
 */
public class UrlUtil {
    public static String getApiUrl() {
        if (KidsAppUtil.isDebug) {
            if (KidsAppUtil.isStaging) {
                return "https://api-staging.example";
            }
            return "https://api-dev.example";
        }
        return "https://api.example";
    }


}
