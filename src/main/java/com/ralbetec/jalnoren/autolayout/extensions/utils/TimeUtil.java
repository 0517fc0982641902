/*
 * Formats a number of seconds as MM:SS below one hour, and as HH:MM:SS up to 99 hours. Larger
 * values give an empty string.
 */
package com.ralbetec.jalnoren.autolayout.extensions.utils;

public class TimeUtil {
    /**
     * Pads only 0 to 9 with a leading zero. Negative values and values of 10 or more are returned
     * unchanged.
     */
    private static String formatTwoDigits(long time) {
        if (time >= 0 && time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * 将 long 的秒转成字符串格式;
     * 例如，56 会转成 00:56 ；62 会转为 01:02
     */
    public static String getMinutes(long time) {
        // For 3725 the minutes are 62, which is not below 60. That gives hours 1, minutes 2 and
        // seconds 3725 - 3600 - 120 = 5, so the result is "01:02:05".
        long minutes = time / 60;
        if (minutes < 60) {
            long seconds = time % 60;
            return formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
        }

        long hours = minutes / 60;
        // Returns an empty string from 100 hours (360000 seconds) up, so that hours never exceed
        // two digits.
        if (hours > 99)
            return "";
        minutes = minutes % 60;
        long seconds = time - hours * 3600 - minutes * 60;
        return formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":"
                + formatTwoDigits(seconds);
    }

    /** Seconds as text, under the name the video control bar calls it. */
    public static String formatSecond(long time) {
        return getMinutes(time);
    }
}
