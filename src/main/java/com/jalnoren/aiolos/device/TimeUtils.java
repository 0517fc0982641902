package com.jalnoren.aiolos.device;

import java.util.TimeZone;

/**
 * Times the events and headers carry.
 */
public class TimeUtils {
    /** Now, in milliseconds. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Now, in milliseconds (the lifecycle's spans). */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The report's time: the device clock (no time server is asked). */
    public static long getNtpTime() {
        return System.currentTimeMillis();
    }

    /** The zone's offset from UTC in hours, e.g. "8" or "-5.5". */
    public static String getTimeZone() {
        float hours = TimeZone.getDefault().getRawOffset() / 3600000f;
        return hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours);
    }

    /** The zone's id, e.g. "Asia/Shanghai". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
