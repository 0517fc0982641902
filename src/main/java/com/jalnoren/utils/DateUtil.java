package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Today as "yyyy-MM-dd". */
    public static String getCurDate() {
        return getDateStr(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** The time (ms) in the given pattern, e.g. "yyyy-MM-dd". */
    public static String getDateStr(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
