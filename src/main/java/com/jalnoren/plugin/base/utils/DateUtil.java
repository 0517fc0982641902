package com.jalnoren.plugin.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers: today's date as "yyyy-MM-dd" (used to show a popup once a day).
 */
public class DateUtil {

    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Today as "yyyy-MM-dd", the key of once-a-day counters. */
    public static String getCurDate() {
        return getDateString();
    }

    /** The given time (ms) in the given pattern, e.g. "yyyy/MM/dd". */
    public static String getDateStr(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
