/*
 * Computes MD5 digests of a string or a byte array and returns them as uppercase hexadecimal text,
 * both overloads passing the digest through one shared encoder that turns each byte into two
 * characters. If the platform offers no MD5 provider, either method prints the stack trace and
 * returns an empty string.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 转换为十六进制字符
     *
     * @param data byte[]
     * @return 字符串
     */
    private static String toHexString(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking before the unsigned shift keeps a negative byte in range: byte 0xAB gives
            // index 0xA, then 0xB, written as "AB" with the high nibble first.
            r.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            r.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return r.toString();
    }

    /**
     * MD5加密
     *
     * @param data 字符串
     * @return 字符串
     */
    public static String md5(String data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data.getBytes());
            return toHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * MD5加密
     *
     * @param data 字节
     * @return 字符串
     */
    public static String md5(byte[] data) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            return toHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

}
