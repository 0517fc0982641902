/*
 * Formats the current time, or a given millisecond timestamp, as a 14-digit yyyyMMddHHmmss string
 * in the default time zone. Each call creates its own SimpleDateFormat, so that class, which is
 * not thread-safe, is never shared between threads.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化日期
 */
public class DateUtil {

    public static String getTimeString() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    public static String getTimeString(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        return df.format(time);
    }
}
