/*
 * Builds a User-Agent value from the app version name and code, the default locale's country and
 * an optional LanguageInt header entry.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

/**
 * 头部信息
 */
public class HeaderUtil {

    public static String getUserAgent(Map<String, Object> headerMap) {
        String userAgent = ProjectUtil.getVersionName() + "_" + ProjectUtil.getVersionCode() + "_AND_" + Locale.getDefault().getCountry();
        Object languageValue = headerMap.get("LanguageInt");
        // Example: version 1.2.0, code 120, country US and LanguageInt 3 give 1.2.0_120_AND_US_3.
        // A missing or null value adds no suffix.
        String languageInt = languageValue == null ? "" : String.valueOf(languageValue);
        if (!TextUtils.isEmpty(languageInt)) {
            userAgent = userAgent + "_" + languageInt;
        }
        return userAgent;
    }

}
