package com.ralbetec.jalnoren.bbmarket.util;

/** Warns of a deprecated market API use. */
public class WarnUtil {
    public static void warn(String msg) {
        LogUtil.log("w", "BBM_CORE", msg);
    }
}
