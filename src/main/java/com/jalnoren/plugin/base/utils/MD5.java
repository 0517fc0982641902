package com.jalnoren.plugin.base.utils;

/**
 * MD5 of a string as 32 lower-case hex digits (file names and download tags).
 */
public class MD5 {

    public static String getMD5(String text) {
        return com.ralbetec.jalnoren.network.encrypt.MD5.md5(text == null ? "" : text);
    }
}
