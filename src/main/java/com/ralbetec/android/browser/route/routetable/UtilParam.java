package com.ralbetec.android.browser.route.routetable;

import android.text.TextUtils;

import java.net.URLDecoder;

/** Route parameters that pages send URL-encoded (paths, links, image addresses), decoded before use. */
public class UtilParam {

    public static String decodeParam(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String decodeUrl(String url) {
        return decodeParam(url);
    }

    public static String handleUrl(String url) {
        return decodeParam(url);
    }
}
