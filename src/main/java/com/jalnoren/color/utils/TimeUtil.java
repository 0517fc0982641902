/*
 * Builds three SimpleDateFormat instances with the default locale in a static block when TimeUtil
 * is first loaded.
 */
package com.jalnoren.color.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {
    static {
        Locale curLocale = Locale.getDefault();
        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", curLocale);
        new SimpleDateFormat("yyyy/MM/dd HH", curLocale);
        new SimpleDateFormat("yyyy/MM/dd", curLocale);
    }
}
