/*
 * Hashes text to an upper-case hex MD5 string.
 */
package com.ralbetec.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Hashes.
 */
public final class EncryptUtils {

    private EncryptUtils() {
    }

    /**
     * Upper-case hex MD5 of the UTF-8 text; "" for null.
     */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes exactly two hex digits, so the result is always 32 characters
                // long; a byte of 10 is written as 0A.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, such as MD5 being unavailable, gives "" just like a null input.
            return "";
        }
    }
}
