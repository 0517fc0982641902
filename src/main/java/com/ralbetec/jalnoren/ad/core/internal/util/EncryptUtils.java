package com.ralbetec.jalnoren.ad.core.internal.util;

import java.security.MessageDigest;

/**
 * MD5 of a text as lower-case hex, for the device ids the ad reports carry.
 */
public class EncryptUtils {

    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
