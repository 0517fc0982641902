package com.ralbetec.android.browser.route.routetable;

import java.net.URLDecoder;

/** Decodes a URL-encoded route parameter (UTF-8); a value that does not decode is kept as given. */
class UrlCodec {
    static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
