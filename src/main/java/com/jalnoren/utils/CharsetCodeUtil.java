package com.jalnoren.utils;

import java.net.URLDecoder;

/**
 * Text decoding for route parameters.
 */
public class CharsetCodeUtil {

    /** URL-decodes the text as UTF-8; text that does not decode is returned as it is. */
    public static String urlDecodeSafety(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
