/*
 * Extracts URL query parameters into a key-sorted TreeMap. parseQueryParams uses Uri's query
 * parsing. When that finds nothing in a URL containing '#', it falls back to parseQueryString,
 * which splits the text after the first '?' on '&' and '='. Failures are printed, and whatever was
 * collected so far is returned.
 */
package com.jalnoren.color.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;
import java.util.TreeMap;

/**
 * 功能：URL 参数解析工具
 */
public class KidsUrlUtil {
    /**
     * 获取URL参数
     */
    public static TreeMap parseQueryParams(String url) {
        TreeMap queryParams = new TreeMap<String, String>();
        try {
            Uri myUri = Uri.parse(url);
            Set<String> queryParamNames = myUri.getQueryParameterNames();
            if (queryParamNames.isEmpty() && url.contains("#")) {
                // Parse query string instead
                return parseQueryString(url);
            }
            for (String paramName : queryParamNames) {
                String paramValue = myUri.getQueryParameter(paramName);
                queryParams.put(paramName, paramValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryParams;
    }

    public static TreeMap parseQueryString(String url) {
        TreeMap<String, String> map = new TreeMap<>();
        if (!TextUtils.isEmpty(url)) {
            try {
                // Only the text between the first and second '?' is used; a URL with no '?' throws
                // here and returns an empty map, while "x?a=1&b" gives {a=1, b=""}.
                String[] array = url.split("\\?")[1].split("&");
                for (String keyValue : array) {
                    String[] keyValueArr = keyValue.split("=");
                    String key = keyValueArr[0];
                    String value = "";
                    if (keyValueArr.length > 1) {
                        // Only the piece after the first '=' is kept and decoded, so "t=a=b" maps
                        // t to "a"; keys are not decoded.
                        value = Uri.decode(keyValueArr[1]);
                    }
                    map.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
