package com.jalnoren.utils;

import com.ralbetec.jalnoren.utils.MD5Util;

public class MD5 {

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String MD5Encode(String origin) {
        return MD5Util.MD5Encode(origin);
    }

    public static String md5For32BitLowercase(String plainText) {
        return MD5Util.md5For32BitLowercase(plainText);
    }
}
