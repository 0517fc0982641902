/*
 * Turns device values to and from base64 of their UTF-8 bytes with no line breaks; a null or empty
 * value passes through unchanged in both directions.
 */
package com.jalnoren.aiolos.device;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The form device values are kept in on disk (base64 of the UTF-8 text).
 */
public class ValueCodec {
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // Text that is not valid base64 is returned as it is instead of failing the read.
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
