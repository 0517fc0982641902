package com.jalnoren.color.utils;

import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lower-case hex digits (names of cached files, ids of component sets).
 */
public class MD5 {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String hash(String text) {
        return encode(text);
    }

    public static String md5(String text) {
        return encode(text);
    }
}
