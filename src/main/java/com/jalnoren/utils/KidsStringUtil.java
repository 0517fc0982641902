package com.jalnoren.utils;

public class KidsStringUtil {

    /** The text itself, or "" for null. */
    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }
}
