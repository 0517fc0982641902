/*
 * Hashes a string with MD5 and renders digests as lowercase hex, two characters per byte.
 */
package com.jalnoren.aiolos.device;

import java.security.MessageDigest;

/**
 * 描述　: MD5
 */
public class Md5Helper {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};


    public static String md5(String origin) {
        String resultString = origin;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // If hashing fails, the input string is returned unchanged. A null input throws inside
            // the try, is caught, and returns null.
            md.update(resultString.getBytes("UTF-8"));
            resultString = toHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String toHex(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : byteArray) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            // A signed byte is mapped to 0..255 before splitting into two nibbles: byte -1 becomes
            // 255, d1 = 15 and d2 = 15, giving "ff".
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
